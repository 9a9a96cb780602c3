/*
 * Resolves which manual checkpoints apply to bills and tasks, builds and saves checkpoint records
 * for handled tasks, and reports tasks whose checkpoints are not yet passed. Checkpoint
 * configuration is read from task_taskbill, matched by bill type and task type, and from its child
 * bill task_taskbill_child. A stored JSON filter, evaluated against the bound bill entity, can
 * narrow each checkpoint to certain bills. genArtiCheckPointWithTaskInfos and saveArtiCheckPoint
 * turn that configuration, or the rows of the form's entryentity, into task_articheckpointrecord
 * objects keyed by task id. checkArtiCheckPointSelectedOfList reads those records first, and for
 * tasks without any it uses the configured defaults through a DataSet join and getRowResultMap.
 */
package kd.sdk.ssc.hstc.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.algo.DataSet;
import kd.bos.algo.JoinType;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.sdk.ssc.hstc.constant.OperationResultType;
import kd.sdk.ssc.hstc.util.ObjectUtils;

public class ArtiCheckPointService {

    private static final Log LOGGER = LogFactory.getLog(ArtiCheckPointService.class);

    /**
     * 静态内部类--静态变量持有单例,实现懒加载(延迟加载)
     */
    private static class InstanceHolder {
        /**
         * Class initialization runs once in the JVM, so concurrent first calls to getInstance
         * still share this one instance.
         */
        private static final ArtiCheckPointService INSTANCE = new ArtiCheckPointService();
    }

    /**
     * 获取ArtiCheckPointService实例
     *
     * @return
     */
    public static ArtiCheckPointService getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 单据ID与单据关联的人工检查点mapping
     *
     * @param billTypeId
     * @param taskTypeId
     * @param billIds
     * @return
     */
    public Map<Long, DynamicObjectCollection> getArtiCheckPointByBillTypeId(Long billTypeId, Long taskTypeId, Collection<Long> billIds) {
        // 单据ID -> 人工检查点集合mapping
        Map<Long, DynamicObjectCollection> resultMap = new HashMap<>(billIds.size());

        final String entityName = "task_taskbill";
        // 构造查询字段--看看此单据配置的人工检查项是哪个(人工检查项主要配置在任务类型(taskType)里面)
        final String selectFields = "id,entryentity.childpkid as childpkid,bindbill.number as bindbillnumber";
        // 按单据类型和任务类别过滤
        QFilter billTypeFilter = new QFilter("id", "=", billTypeId);
        // Both filters apply to the same query, so the row found is the bill type's entry whose
        // task type equals taskTypeId; childpkid and bindbillnumber are read from that entry and
        // its header.
        QFilter taskTypeFilter = new QFilter("entryentity.tasktype", "=", taskTypeId);
        DynamicObject taskBillDy = QueryServiceHelper.queryOne(entityName, selectFields, new QFilter[]{billTypeFilter, taskTypeFilter});
        // With no configuration for this bill type and task type pair, callers get an empty map
        // rather than null, meaning no bill has checkpoints.
        if (taskBillDy == null) {
            return resultMap;
        }

        // 到单据子单据上面查找人工检查项
        Long childpkid = taskBillDy.getLong("childpkid");
        // The child bill is addressed by the matched entry's childpkid; the fallback query in the
        // catch block reuses this same filter.
        QFilter filter = new QFilter("id", "=", childpkid);
        try {
            // 构造过滤条件
            QFilter filter1 = QFilter.isNotNull("entryentityarticheck.articheck.id").and("entryentityarticheck.articheck.id", "!=", 0L);
            // 到子单获取检查条件
            DynamicObjectCollection articheckpointCollection = QueryServiceHelper.query("task_taskbill_child", "entryentityarticheck.articheck.id as articheckpointid,entryentityarticheck.articheck.name as articheckpointname,entryentityarticheck.articheck.isselected as articheckpointselected,entryentityarticheck.checkconditionjson_tag as checkconditionjson,entryentityarticheck.checkcondition as checkcondition", new QFilter[]{filter, filter1});

            // No checkpoint rows with a non-zero id: return the empty map without trying the
            // fallback.
            if (articheckpointCollection == null || articheckpointCollection.size() == 0) {
                return resultMap;
            }

            // 符合人工检查条件的单据
            for (DynamicObject dyo : articheckpointCollection) {
                // 原单billIds在当前人工检查条件下所对应的符合条件的billIds
                List<Long> matchBillIds = new ArrayList<>(billIds.size());
                // 根据过滤条件去对应单据获取数据集合
                if (StringUtils.isBlank(dyo.getString("checkcondition"))) {
                    // A blank condition means the checkpoint applies to every bill passed in.
                    matchBillIds.addAll(billIds);
                } else {
                    // 判断billIds所对应的任务在此人工检查点取值是否满足此条件
                    matchBillIds = meetCondition(taskBillDy.getString("bindbillnumber"), dyo.getString("checkconditionjson"), billIds);
                }
                // Each matching bill collects every checkpoint row that applies to it, and bills
                // that match none never enter the map. For example, bills {1,2}, checkpoint A with
                // a blank condition and checkpoint B matching only bill 2 give 1→[A] and 2→[A,B].
                for (Long billId : matchBillIds) {
                    DynamicObjectCollection collection = resultMap.get(billId);
                    if (collection == null) {
                        collection = new DynamicObjectCollection();
                    }
                    collection.add(dyo);
                    resultMap.put(billId, collection);
                }
            }
        } catch (Throwable throwable) {
            // 如果没有配置任务自定义已配置条件--则进行全部显示
            LOGGER.error(throwable);
            // 到子单获取检查条件
            QFilter filter1 = QFilter.isNotNull("articheckpointconfig.FBasedataId");
            // Any failure in the block above, such as condition JSON that cannot be parsed, lands
            // here. The checkpoints are then read from the articheckpointconfig multi-basedata
            // field with no conditions. The same aliases are used, so callers read the rows the
            // same way.
            DynamicObjectCollection articheckpointCollection = QueryServiceHelper.query("task_taskbill_child", "articheckpointconfig.FBasedataId as articheckpointid,articheckpointconfig.FBasedataId.name as articheckpointname,articheckpointconfig.FBasedataId.isselected as articheckpointselected", new QFilter[]{filter, filter1});
            if (articheckpointCollection == null || articheckpointCollection.size() == 0) {
                return resultMap;
            }
            // Every bill gets the same collection instance, replacing whatever the loop above had
            // put in resultMap before the failure.
            for (Long billId : billIds) {
                resultMap.put(billId, articheckpointCollection);
            }
        }
        return resultMap;
    }

    /**
     * 查询符合条件的单据ID
     *
     * @param bindEntityNumber 实体
     * @param conditionJson    条件
     * @param billIds          单据ID
     * @return
     */
    private List<Long> meetCondition(String bindEntityNumber, String conditionJson, Collection<Long> billIds) {
        // The id filter limits the query to the given bills, and the condition can only narrow
        // them further.
        QFilter qFilter = new QFilter("id", "in", billIds);
        // The return value of and() is discarded, so the combined filter relies on and() adding
        // the condition to qFilter itself.
        qFilter.and(analysisFilter(bindEntityNumber, conditionJson));
        // The query runs on the bound bill entity and returns the ids of the rows that satisfy
        // both the id filter and the condition.
        DynamicObjectCollection collection = QueryServiceHelper.query(bindEntityNumber, "id", qFilter.toArray());
        if (collection == null || collection.isEmpty()) {
            return new ArrayList<>();
        }
        // The order follows the query result, not billIds; an empty list means no bill met the
        // condition.
        return collection.stream().map(dy -> dy.getLong("id")).collect(Collectors.toList());
    }

    /**
     * 解析过滤条件
     *
     * @param entityNumber  实体
     * @param conditionJson 条件
     * @return
     */
    private QFilter analysisFilter(String entityNumber, String conditionJson) {
        // conditionJson is the serialized FilterCondition stored on the checkpoint entry. It is
        // bound to the metadata of entityNumber, which must be the entity the condition was
        // defined on.
        FilterCondition filterCondition = SerializationUtils.fromJsonString(conditionJson, FilterCondition.class);
        FilterBuilder filterBuilder = new FilterBuilder(EntityMetadataCache.getDataEntityType(entityNumber), filterCondition, true);
        // buildFilter must run before getQFilter, which returns the filter this call built.
        filterBuilder.buildFilter(false);
        return filterBuilder.getQFilter();
    }

    /**
     * 生成人工检查项具体数据单--根据处理结果类型
     *
     * @param billTypeId        : 单据类型ID
     * @param taskTypeId        : 任务类别ID
     * @param taskHistoryDys    : 处理记录信息
     * @param operationResultType : 处理结果类型
     * @return
     */
    public List<DynamicObject> genArtiCheckPointWithTaskInfos(Long billTypeId, Long taskTypeId, List<DynamicObject> taskHistoryDys, String operationResultType) {
        List<DynamicObject> articheckpointlist = new ArrayList<>();

        // 生成任务人工检查项
        // 1.根据任务类别和单据类型获取人工检查项
        // 1.1获取单据上的人工检查项
        List<Long> billlongIds = taskHistoryDys.stream().map(dy -> dy.getLong("billlongid")).collect(Collectors.toList());
        // All histories here share billTypeId and taskTypeId, so one lookup covers every bill
        // among them; histories of the same bill read the same entry.
        Map<Long, DynamicObjectCollection> artiCheckPointMap = this.getArtiCheckPointByBillTypeId(billTypeId, taskTypeId, billlongIds);
        if (artiCheckPointMap == null || artiCheckPointMap.isEmpty()) {
            return articheckpointlist;
        }

        // 2.根据此任务进行处理结果生成人工检查点
        Date nowDate = new Date();
        // The metadata is fetched once and reused to create every new record in the loop.
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType("task_articheckpointrecord");
        // The output holds one record per history row per applicable checkpoint; for example, 2
        // histories of one bill with 3 checkpoints give 6 records.
        for (DynamicObject taskHistoryDy : taskHistoryDys) {
            long billlongId = taskHistoryDy.getLong("billlongid");
            DynamicObjectCollection artiCheckPoints = artiCheckPointMap.get(billlongId);
            // 单据不满足任何人工检查条件时没有对应的检查点
            if (artiCheckPoints == null) {
                continue;
            }
            for (DynamicObject artiCheckPoint : artiCheckPoints) {
                // Records are only built here; saving them is left to the caller, as
                // saveArtiCheckPoint does.
                DynamicObject articheckpointitem = new DynamicObject(dataEntityType);
                // taskid is stored as a string, which is why other methods filter this entity on
                // stringified task ids.
                articheckpointitem.set("taskid", taskHistoryDy.getString("id"));
                articheckpointitem.set("articheckpoint", artiCheckPoint.getString("articheckpointid"));
                articheckpointitem.set("createtime", nowDate);
                // 2.1若是已处理--人工检查点视为已检查完成；若为暂存则检查项按照实际进行新增
                if (OperationResultType.PROCESSED.getValue().equals(operationResultType)) {
                    // A processed result marks every checkpoint as passed, whatever its configured
                    // default.
                    articheckpointitem.set("iscontented", Boolean.TRUE);
                } else {
                    // Otherwise the checkpoint's configured isselected default becomes the initial
                    // state.
                    articheckpointitem.set("iscontented", artiCheckPoint.getBoolean("articheckpointselected"));
                }
                articheckpointlist.add(articheckpointitem);
            }
        }

        return articheckpointlist;
    }

    /**
     * 保存人工检查项的单据
     *
     * @param model          : 数据模型
     * @param taskHistoryDys : 历史任务数据集
     * @param isFromList     : 是否由列表引起
     */
    public void saveArtiCheckPoint(IDataModel model, DynamicObject[] taskHistoryDys, boolean isFromList, String operationResultType) {
        // 若删除人工检查点相关单据，需要根据sourcetaskid更新taskid，否则修改时保存不上
        Map<Long, DynamicObject> sourceTaskIdMap = Stream.of(taskHistoryDys)
                .collect(Collectors.toMap(dy -> dy.getLong("sourcetaskid"), dy -> dy));
        // toMap throws IllegalStateException when two histories share a sourcetaskid, so each
        // source task must appear once. Keys are turned into strings to match the string taskid
        // column.
        List<String> taskids = sourceTaskIdMap.keySet().stream().map(String::valueOf).collect(Collectors.toList());

        Date nowDate = new Date();
        // On the list path, records stored under the source task ids are moved to the new task
        // ids, or generated when none exist. On the form path, records are deleted and rebuilt
        // from the form's entry rows.
        if (isFromList) {
            // 来源于列表; 直接查询，更新时间，返写taskid
            QFilter filter = new QFilter("taskid", "in", taskids);
            DynamicObject[] articheckpointrecords = BusinessDataServiceHelper.load("task_articheckpointrecord", "id,taskid,createtime", new QFilter[]{filter});
            if (articheckpointrecords != null && articheckpointrecords.length > 0) {
                for (DynamicObject articheckpointrecord : articheckpointrecords) {
                    long taskId = ObjectUtils.getLongValOfObject(articheckpointrecord.get("taskid"));
                    // Each loaded record's taskid is one of the source ids in the filter, so the
                    // map lookup finds its history and the record is re-pointed to that history's
                    // id.
                    articheckpointrecord.set("taskid", sourceTaskIdMap.get(taskId).get("id"));
                    articheckpointrecord.set("createtime", nowDate);
                }
                SaveServiceHelper.save(articheckpointrecords);
            } else {
                // 说明没有人工检查点，重新生成
                List<DynamicObject> articheckpointlist = new ArrayList<>();
                // 根据单据类型和任务类别regroup一下
                // 1.根据任务类别和单据类型获取人工检查项
                Map<Long, List<DynamicObject>> billtypeMap = Stream.of(taskHistoryDys).collect(Collectors.groupingBy(dy -> dy.getLong("billtype.id")));

                // Histories are grouped by billtype.id, then by tasktypeid.id, because
                // genArtiCheckPointWithTaskInfos resolves checkpoints for one pair at a time. For
                // example, histories of types (B1,T1), (B1,T2) and (B1,T1) give two calls, with 2
                // rows and 1 row.
                for (Map.Entry<Long, List<DynamicObject>> billtypeEntry : billtypeMap.entrySet()) {
                    Long billTypeId = billtypeEntry.getKey();
                    Map<Long, List<DynamicObject>> tasktypeidMap = billtypeEntry.getValue().stream().collect(Collectors.groupingBy(dy -> dy.getLong("tasktypeid.id")));

                    for (Map.Entry<Long, List<DynamicObject>> tasktypeEntry : tasktypeidMap.entrySet()) {
                        Long taskTypeId = tasktypeEntry.getKey();
                        // 生成对应的人工检查记录 根据处理结果类型
                        articheckpointlist.addAll(this.genArtiCheckPointWithTaskInfos(billTypeId, taskTypeId, tasktypeEntry.getValue(), operationResultType));
                    }
                }
                // One save covers all groups; an empty array is passed when no checkpoints
                // applied.
                SaveServiceHelper.save(articheckpointlist.toArray(new DynamicObject[0]));
            }
        } else {
            // 来源于单据保存
            if (model == null) {
                // The form path needs the model's entry rows, so without a model nothing happens,
                // not even the deletion.
                return;
            }
            // 0.移除原有人工检查点--删除原有人工检查点单、然后根据当前选择情况进行生成(因可能修改过了)
            QFilter filter = new QFilter("taskid", "in", taskids);
            // This query only tests whether records exist; its rows are not otherwise used before
            // the delete.
            DynamicObjectCollection articheckpointrecords = QueryServiceHelper.query("task_articheckpointrecord", "id as articheckpointid,articheckpoint as articheckpointname,iscontented as articheckpointselected", new QFilter[]{filter});
            if (articheckpointrecords != null && articheckpointrecords.size() > 0) {
                // 批量删除
                DeleteServiceHelper.delete("task_articheckpointrecord", new QFilter[]{filter});
            }

            // 1.循环生成人工检查点对应的数据单
            MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType("task_articheckpointrecord");
            List<DynamicObject> articheckpointlist = new ArrayList<>();
            DynamicObjectCollection entryentity = model.getEntryEntity("entryentity");
            // This check comes after the delete, so an empty entryentity leaves the tasks with no
            // records at all.
            if (entryentity == null || entryentity.size() == 0) {
                return;
            }
            // Every history gets a record for every entry row, so all tasks in the call share the
            // checkbox states shown on the form.
            for (DynamicObject taskHistoryDy : taskHistoryDys) {
                for (DynamicObject entry : entryentity) {
                    DynamicObject articheckpointitem = new DynamicObject(dataEntityType);
                    articheckpointitem.set("taskid", taskHistoryDy.getString("id"));
                    articheckpointitem.set("articheckpoint", entry.getString("articheckpointid"));
                    articheckpointitem.set("createtime", nowDate);
                    // checkboxfield holds the user's tick for that checkpoint and is stored as
                    // iscontented.
                    articheckpointitem.set("iscontented", entry.get("checkboxfield"));
                    articheckpointlist.add(articheckpointitem);
                }
            }
            SaveServiceHelper.save(articheckpointlist.toArray(new DynamicObject[0]));
        }
    }

    /**
     * 检查选中项中的人工检查点存在不合格
     *
     * @param taskIdListIn
     */
    public Map<Long, List<String>> checkArtiCheckPointSelectedOfList(Collection<Long> taskIdListIn) {
        LOGGER.info("--ArtiCheckPointService.checkArtiCheckPointSelectedOfList--taskIdListIn = {}", taskIdListIn);
        Map<Long, List<String>> resultMap = new HashMap<>(16);
        // taskid is compared as strings, while taskIdList keeps Long values to track the tasks
        // that saved records do not cover.
        List<String> taskIds = taskIdListIn.stream().map(id -> id + "").collect(Collectors.toList());
        Set<Long> taskIdList = new HashSet<>(taskIdListIn);

        QFilter taskFilter = new QFilter("taskid", "in", taskIds);
        QFilter taskbillchildFilter = QFilter.isNotNull("entryentityarticheck.articheck.id").and("entryentityarticheck.articheck.id", "!=", 0L);
        // 到历史任务记录中查询是否存在人工检查项没有勾选的
        DynamicObjectCollection articheckpointrecords = QueryServiceHelper.query("task_articheckpointrecord", "iscontented,taskid", new QFilter[]{taskFilter});
        if (articheckpointrecords != null && articheckpointrecords.size() > 0) {
            for (DynamicObject articheckpointrecord : articheckpointrecords) {
                // 已经有单据的情况下--认为是一致的--取消全局表与子表的关联
                taskIdList.remove(articheckpointrecord.getLong("taskid"));
                // A task with any unticked record gets one message, which is rewritten each time
                // another unticked record of that task is seen.
                if (!articheckpointrecord.getBoolean("iscontented")) {
                    // The subject is loaded with a separate query for each unticked record.
                    String subject = getSubjectFromTask(articheckpointrecord.getLong("taskid"));
                    String resultMsg = String.format(ResManager.loadKDString("“%s”人工检查项没有检查通过，请先检查通过后并勾选。", "ArtiCheckPointUtil_1", "ssc-task-formplugin"), subject);
                    resultMap.put(articheckpointrecord.getLong("taskid"), Collections.singletonList(resultMsg));
                }
            }
            LOGGER.info("--ArtiCheckPointService.checkArtiCheckPointSelectedOfList-- after check record taskIdList = {}", taskIdList);
            // When every task had saved records, the configuration lookup below is skipped.
            if (taskIdList.size() == 0) {
                return resultMap;
            }
        }

        // 使用ORM框架构造数据集
        final ORM orm = ORM.create();
        // 到任务单中查询单据id，单据类别id，单据子类别id
        try (DataSet taskRows = orm.queryDataSet("task_task", "task_task", "id as taskid,billtype,tasktypeid,subject,billlongid", new QFilter[]{new QFilter("id", "in", taskIdList)})) {

            // 到任务类别中得到单据类引用的子单据记录
            try (DataSet billtypeRows = orm.queryDataSet("task_taskbill", "task_taskbill", "id as taskbillid,entryentity.tasktype as tasktype,entryentity.childpkid as childid,bindbill_new.id as bindbillnumber", null)) {

                // 根据子单据记录去查询人工检查项目
                try (DataSet childBilltypeRows = orm.queryDataSet("task_taskbill_child", "task_taskbill_child", "id as taskbillchildid,entryentityarticheck.articheck.isselected as articheckpointselected,entryentityarticheck.checkconditionjson_tag as checkconditionjson,entryentityarticheck.checkcondition as checkcondition", taskbillchildFilter.toArray())) {

                    // 数据集连表，join查询
                    try (DataSet resultRows = taskRows.join(billtypeRows, JoinType.INNER).on("billtype", "taskbillid").on("tasktypeid", "tasktype").select(new String[]{"taskid", "subject", "childid", "billlongid", "bindbillnumber", "billtype", "tasktypeid"}).finish().join(childBilltypeRows, JoinType.INNER).on("childid", "taskbillchildid").select(new String[]{"taskid", "subject", "billlongid", "bindbillnumber", "articheckpointselected", "checkconditionjson", "checkcondition", "billtype", "tasktypeid"}).finish()) {

                        // 组装数据结构
                        Map<String, Object> rowResultMap = getRowResultMap(resultRows);

                        // 构造结果result
                        Map<Long, DynamicObjectCollection> taskIdArtiCheckPointsMap = (Map<Long, DynamicObjectCollection>) rowResultMap.get("taskIdArtiCheckPointsMap");
                        // Only tasks without saved records reach this point. The inner joins above
                        // (task, then task_taskbill on bill type and task type, then
                        // task_taskbill_child with non-zero checkpoints) only decide which tasks
                        // are inspected. The checkpoint states come from
                        // getArtiCheckPointByBillTypeId, called inside getRowResultMap.
                        for (Long taskId : taskIdList) {
                            DynamicObjectCollection artiCheckPointColl = taskIdArtiCheckPointsMap.get(taskId);
                            // Tasks with no join rows, or whose bill met no checkpoint condition,
                            // have no entry or a null value and are skipped.
                            if (artiCheckPointColl == null) {
                                continue;
                            }
                            for (DynamicObject artiCheckPoint : artiCheckPointColl) {
                                // Without a saved record, the configured isselected default
                                // decides. The first unticked default adds the message, and the
                                // break skips the task's remaining checkpoints.
                                if (artiCheckPoint.getBoolean("articheckpointselected")) {
                                    // 当前人工检查项已勾选
                                    continue;
                                } else {
                                    // 有一项人工检查没有通过即可停止查询
                                    String resultMsg = String.format(ResManager.loadKDString("“%s”人工检查项没有检查通过，请先检查通过后并勾选。", "ArtiCheckPointUtil_1", "ssc-task-formplugin"), ((Map) rowResultMap.get("taskIdSubjectMap")).get(taskId));
                                    resultMap.put(taskId, Collections.singletonList(resultMsg));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Keys are the ids of tasks that failed; an empty map means every task passed or had
        // nothing to check.
        return resultMap;
    }

    /**
     * DataSet结果集重新组装
     *
     * @param resultRows
     * @return
     */
    public Map<String, Object> getRowResultMap(DataSet resultRows) {
        // 单据类型、任务类别与单据id的mapping
        Map<String, Set<Long>> billAndTaskTypeBillIdsMap = new HashMap<>(16);
        // 单据类型、任务类别与任务id的mapping
        Map<String, Set<Long>> billAndTaskTypeTaskSetMap = new HashMap<>(16);
        // 任务id与任务标题的对应关系
        Map<Long, String> taskIdSubjectMap = new HashMap<>(16);
        // 任务id与单据id的对应关系
        Map<Long, Long> taskBillIdMap = new HashMap<>(16);
        // A task joined to several checkpoint rows appears once per row; the puts below overwrite
        // with equal values, and the sets drop repeats.
        for (Row row : resultRows) {
            Long taskId = row.getLong("taskid");
            Long billId = row.getLong("billlongid");
            taskBillIdMap.put(taskId, billId);

            taskIdSubjectMap.put(taskId, row.getString("subject"));

            // 单据类型和任务类别相同的单据合并
            Long billTypeId = row.getLong("billtype");
            Long taskTypeId = row.getLong("tasktypeid");
            // The key joins the two ids with an underscore, for example bill type 100 and task
            // type 7 give "100_7". A long's decimal text never contains '_', so the split below
            // recovers both ids exactly.
            String key = new StringBuilder(Long.toString(billTypeId)).append("_").append(taskTypeId).toString();

            // 重新组装单据类型和单据标识的关系
            if (billAndTaskTypeBillIdsMap.get(key) != null) {
                Set<Long> billIdSet = billAndTaskTypeBillIdsMap.get(key);
                billIdSet.add(row.getLong("billlongid"));
            } else {
                Set<Long> billIdSet = new HashSet<>(16);
                billIdSet.add(row.getLong("billlongid"));
                billAndTaskTypeBillIdsMap.put(key, billIdSet);
            }

            // 重新组装单据类型和任务id的关系
            if (billAndTaskTypeTaskSetMap.get(key) != null) {
                Set<Long> taskIdSet = billAndTaskTypeTaskSetMap.get(key);
                taskIdSet.add(taskId);
            } else {
                Set<Long> taskIdSet = new HashSet<>(16);
                taskIdSet.add(taskId);
                billAndTaskTypeTaskSetMap.put(key, taskIdSet);
            }
        }

        // 任务id与人工检查项组装mapping
        Map<Long, DynamicObjectCollection> taskIdArtiCheckPointsMap = new HashMap<>(16);
        // 单据类型、任务类别和人工检查项的mapping
        for (Map.Entry<String, Set<Long>> entry : billAndTaskTypeTaskSetMap.entrySet()) {
            String billAndTaskType = entry.getKey();
            // Splitting reverses the key built above, turning "100_7" back into 100 and 7.
            String[] billAndTaskTypes = billAndTaskType.split("_");
            Long billTypeId = Long.parseLong(billAndTaskTypes[0]);
            Long taskTypeId = Long.parseLong(billAndTaskTypes[1]);
            // 单据id与人工检查点的mapping
            Map<Long, DynamicObjectCollection> billIdArtiCheckPoints = this.getArtiCheckPointByBillTypeId(billTypeId, taskTypeId, billAndTaskTypeBillIdsMap.get(billAndTaskType));
            // 任务id与单据id是多对一的关系；故此此能保证每个单据类型和任务类别下的数据都能分析出来
            Set<Long> taskSet = entry.getValue();
            // Each task takes its bill's collection; a bill missing from billIdArtiCheckPoints
            // yields null, which the caller skips.
            for (Long task : taskSet) {
                Long billId = taskBillIdMap.get(task);
                DynamicObjectCollection artiCheckPointsColl = billIdArtiCheckPoints.get(billId);
                // 根据单据id到mapping里取数据组装
                taskIdArtiCheckPointsMap.put(task, artiCheckPointsColl);
            }
        }

        // 封装结果map
        Map<String, Object> resultMap = new HashMap<>(2);
        // Callers read these two keys and cast the values back to their map types.
        resultMap.put("taskIdSubjectMap", taskIdSubjectMap);
        resultMap.put("taskIdArtiCheckPointsMap", taskIdArtiCheckPointsMap);
        return resultMap;
    }

    /**
     * 通过任务ID获取任务标题
     *
     * @param taskId
     * @return
     */
    private String getSubjectFromTask(long taskId) {
        // 到任务记录中获取subject
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(taskId, "task_task", "subject");
        // The subject loaded here is the text shown in the failure message.
        return dynamicObject.getString("subject");
    }

}
