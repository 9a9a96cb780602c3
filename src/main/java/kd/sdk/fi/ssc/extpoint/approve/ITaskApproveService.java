package kd.sdk.fi.ssc.extpoint.approve;

import java.util.Map;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;

/**
 * 审批动作前后执行扩展服务，调用方法的入参需要二开新增该插件的实现类
 */
@SdkPlugin(name = "共享任务审批-审批前后扩展")
@SdkPublic
public interface ITaskApproveService {

    /**
     *  审批前扩展服务
     * @param taskId 任务ID
     * @param entryNumber 分录标识，获取不到可传空
     * @param paramMap 二开传递参数
     */
    void beforeApproveOperation(Long taskId, String entryNumber, Map<String, String> paramMap);

    /**
     *  审批后扩展服务
     * @param taskId 任务ID
     * @param entryNumber 分录标识，获取不到可传空
     * @param paramMap 二开传递参数
     */
    void afterApproveOperation(Long taskId, String entryNumber, Map<String, String> paramMap);

}
