package kd.sdk.fi.ssc.extpoint.create;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;

/**
 * 任务创建前后执行扩展服务，调用所有入参需注入该插件的实现类
 */
@SdkPlugin(name = "共享任务创建扩展")
@SdkPublic
public interface ITaskCreateService {

    /**
     * 任务保存前操作 二开扩展接口
     * @param taskDyo 任务动态对象
     * @param billTypeDyo 工单类型对象 可为空
     * @param taskTypeDyo 任务类型动态对象
     * @param assignID 分配标识
     * @param billDataDyo 单据数据对象
     */
    default void beforeSaveTask(DynamicObject taskDyo, DynamicObject billTypeDyo, DynamicObject taskTypeDyo,
                                String assignID, DynamicObject billDataDyo) {
    }

    /**
     * 任务创建后 二开扩展接口
     * @param taskDyo 任务动态对象
     * @param billTypeDyo 工单类型对象 可为空
     * @param taskTypeDyo 任务类型动态对象
     * @param assignID 分配标识
     * @param billDataDyo 单据数据对象
     */
    default void afterCreateTask(DynamicObject taskDyo, DynamicObject billTypeDyo, DynamicObject taskTypeDyo,
                                 String assignID, DynamicObject billDataDyo) {
    }

}
