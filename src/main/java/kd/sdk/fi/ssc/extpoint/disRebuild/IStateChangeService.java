package kd.sdk.fi.ssc.extpoint.disRebuild;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.fi.ssc.extpoint.disRebuild.disenum.DisTypeEnum;

/**
 * 共享任务分配-保存状态变更记录扩展，调用所有入参需注入该插件的实现类
 */
@SdkPlugin(name = "共享任务分配-保存状态变更记录扩展")
@SdkPublic
public interface IStateChangeService {
    /**
     * 状态变更记录
     */
    void stateChange(DisTypeEnum disType, DynamicObject taskDyo, boolean createTask, Map<String, Object> param);

}
