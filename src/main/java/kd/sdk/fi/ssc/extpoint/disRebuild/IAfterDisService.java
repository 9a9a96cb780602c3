package kd.sdk.fi.ssc.extpoint.disRebuild;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.fi.ssc.extpoint.disRebuild.disenum.DisTypeEnum;

/**
 * 单据分配完成后对分配的任务后续处理，调用所有入参需注入该插件的实现类
 */
@SdkPlugin(name = "共享任务分配-分配后扩展")
@SdkPublic
public interface IAfterDisService {

    /**
     * 单据分配完成后对分配的任务后续处理，逐条处理
     */
    void afterDisSingle(DisTypeEnum disType, DynamicObject dataDyo, boolean createTask);

    /**
     * 单据分配完成后对分配的任务后续处理，分配后批量更新
     */
    void afterDisBatch(DisTypeEnum disType, List<DynamicObject> dataDyos);
}
