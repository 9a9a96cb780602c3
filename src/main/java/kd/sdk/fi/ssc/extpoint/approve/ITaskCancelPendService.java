package kd.sdk.fi.ssc.extpoint.approve;

import java.util.Map;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;

/**
 * 取消暂挂动作前后执行扩展服务，调用所有入参需注入该插件的实现类
 */
@SdkPlugin(name = "共享任务-取消暂挂扩展")
@SdkPublic
public interface ITaskCancelPendService {

    /**
     * 执行取消暂挂前扩展
     * @param taskId 任务ID
     * @param params 其他参数
     * @return 参数返回结果结构说明
     *         code: int类型 200-有异常,不继续执行，201-继续执行，其他组件错误码
     *         message: 提示信息,仅当前节点提示信息显示时才向界面回传
     *         data: 其他数据参数
     */
    Map<String, Object> beforeCancelPend(Long taskId, Map<String, Object> params);


    /**
     * 执行取消暂挂后扩展
     * @param taskId 任务ID
     * @param params 其他参数
     * @param resultMap beforeCancelPend接口返回数据
     */
    void afterCancelPend(Long taskId, Map<String, Object> params, Map<String, Object> resultMap);
}
