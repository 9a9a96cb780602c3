package kd.sdk.fi.ssc.extpoint.disRebuild;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkPlugin;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.fi.ssc.extpoint.disRebuild.disenum.DisTaskSourceEnum;

/**
 * 分配单据数据准备，调用所有入参需注入该插件的实现类
 */
@SdkPlugin(name = "共享任务分配-加载待分配任务数据扩展")
@SdkPublic
public interface IDataPrepareService {

    /**
     * 单据分配数据重构，配置校验OK后查询单据数据
     */
    List<DynamicObject> prepareData(QFilter qFilterList, DisTaskSourceEnum taskSourceEnum);

}
