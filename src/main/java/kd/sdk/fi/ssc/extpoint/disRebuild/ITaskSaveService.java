package kd.sdk.fi.ssc.extpoint.disRebuild;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.fi.ssc.extpoint.disRebuild.disenum.DisTypeEnum;

/**
 * 保存任务描述接口，调用所有入参需注入该插件的实现类
 */
@SdkPlugin(name = "共享任务分配-保存任务扩展")
@SdkPublic
public interface ITaskSaveService {

    /**
     * 保存任务
     */
    void saveTask(DisTypeEnum disType, DynamicObject taskDyo, boolean createTask);

}
