package kd.sdk.ssc.hstc;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Saves, through the data stand-in, a bill type bound to entity demo_bill with one task type whose
 * child config has two check points: "ticked" (ticked by default) and "unticked" (not, and
 * optionally bound to a condition). The fallback config holds both, unbound.
 */
public class TaskFixture {

    public final DynamicObject taskType = save(row("task_tasktype"));
    public final DynamicObject ticked = save(row("task_articheckpoint", "name", "Invoice attached", "isselected", true));
    public final DynamicObject unticked = save(row("task_articheckpoint", "name", "Amount matches", "isselected", false));
    public final DynamicObject billType;

    /**
     * @param conditionJson the condition of check point "unticked"; null for none
     */
    public TaskFixture(String conditionJson) {
        DynamicObject child = save(row("task_taskbill_child",
                "entryentityarticheck", rows(row("", "articheck", ticked),
                        row("", "articheck", unticked, "checkcondition", conditionJson == null ? null : "condition",
                                "checkconditionjson_tag", conditionJson)),
                "articheckpointconfig", rows(row("", "FBasedataId", ticked), row("", "FBasedataId", unticked))));
        billType = save(row("task_taskbill", "bindbill", row("bos_entity", "number", "demo_bill"),
                "entryentity", rows(row("", "tasktype", taskType, "childpkid", child.get("id")))));
    }

    /**
     * A bill of the amount, a task on it and the task's history row; returns the history row.
     */
    public DynamicObject addTask(int amount) {
        DynamicObject bill = save(row("demo_bill", "amount", amount));
        DynamicObject task = save(row("task_task", "billtype", billType, "tasktypeid", taskType,
                "subject", "Claim of " + amount, "billlongid", bill.get("id")));
        return save(row("task_taskhistory", "sourcetaskid", task.get("id"), "billtype", billType,
                "tasktypeid", taskType, "billlongid", bill.get("id")));
    }

    /**
     * A check-point record of the task, for check point 7.
     */
    public static void saveRecord(long taskId, boolean contented) {
        save(row("task_articheckpointrecord", "taskid", String.valueOf(taskId), "articheckpoint", "7", "iscontented", contented));
    }

    /**
     * The task's or history row's check-point records, each as "check point id=contented".
     */
    public static List<String> records(Object taskId) {
        return QueryServiceHelper.query("task_articheckpointrecord", "articheckpoint,iscontented",
                new QFilter("taskid", "=", taskId).toArray()).stream()
                .map(record -> record.getString("articheckpoint") + "=" + record.getBoolean("iscontented"))
                .sorted().collect(Collectors.toList());
    }

    public static DynamicObject row(String entityName, Object... namesAndValues) {
        DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    public static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        collection.addAll(Arrays.asList(rows));
        return collection;
    }

    public static DynamicObject save(DynamicObject row) {
        SaveServiceHelper.save(new DynamicObject[]{row});
        return row;
    }
}
