package kd.sdk.fi.ssc.extpoint.disRebuild;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.fi.ssc.extpoint.disRebuild.disenum.DisTypeEnum;

/**
 * 任务分配后通知工作流执行提交操作的服务
 */
@SdkPlugin(name = "共享任务分配-通知工作流扩展")
@SdkPublic
public interface INotifyWfService {
    /**
     * 通知工作流提交操作
     * @param disType       分配方式枚举：自动分配、手动分配、手动抢单、违规分配、预约分配
     * @param taskDyo       任务动态对象
     * @param createTask    boolean 是否创建了分配任务
     */
    void notifyWf(DisTypeEnum disType, DynamicObject taskDyo, boolean createTask);
}
