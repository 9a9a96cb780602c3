/*
 * Builds one bill type whose single task type is linked to a check-point configuration, then a
 * bill, a task and the task's history row, saving each one before its id is read. It then drives
 * the detail plug-in and TaskHandleService against one FormView whose model serves the form's
 * check rows. Handling on the form writes the check-point records, which the later list-path check
 * and the printed query rely on. The run ends by publishing one message to each task queue and
 * asking the parallel-task queries about the same task.
 */
package example;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.form.FormView;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.mq.MQFactory;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.sdk.fi.ssc.util.task.PartaskUniversalUtil;
import kd.sdk.ssc.hstc.AbstractHRTaskDetailPlugin;
import kd.sdk.ssc.hstc.common.TaskHandleService;
import kd.sdk.ssc.hstc.mq.HSTCMqSendHelper;

/**
 * Plays the platform's part for the SDK on the stand-ins in stubs/: saves a configuration and a
 * task, opens the task's detail form and runs the SDK's jobs on it.
 */
public class TaskDetailExample {

    public static void main(String[] args) {
        // 1. A bill type with one task type and two check points, a bill, a task and its history row.
        DynamicObject taskType = row("task_tasktype", "id", 11L);
        // Each entry row is built with entity name "" and wraps one check point under "articheck":
        // 21 is ticked by default, 22 is not.
        DynamicObject child = row("task_taskbill_child", "entryentityarticheck", rows(
                row("", "articheck", checkPoint(21L, "Invoice attached", true)),
                row("", "articheck", checkPoint(22L, "Amount matches", false))));
        // The child config is saved first because its id is read right after and linked into the
        // bill type's entry under "childpkid".
        save(child);
        DynamicObject billType = row("task_taskbill", "bindbill", row("bos_entity", "number", "demo_bill"));
        billType.set("entryentity", rows(row("", "tasktype", taskType, "childpkid", child.get("id"))));
        save(billType);
        DynamicObject bill = row("demo_bill", "amount", 1200);
        save(bill);
        // "partaskstate" is the field the parallel-task queries in step 6 read; "subject" is the
        // text that list-path messages quote.
        DynamicObject task = row("task_task", "billtype", billType, "tasktypeid", taskType, "subject", "Travel claim TC-001",
                "billlongid", bill.get("id"), "partaskstate", "processing");
        save(task);
        long taskId = task.getLong("id");
        // The history row points back to the task through "sourcetaskid"; the check-point records
        // written after handling end up keyed to this row's id rather than the task's.
        save(row("task_taskhistory", "sourcetaskid", taskId, "billtype", billType, "tasktypeid", taskType, "billlongid", bill.get("id")));

        // 2. The task detail form and its plug-in.
        FormView view = new FormView("detail-page");
        // The id is passed as text; getTaskId also accepts a number here, as
        // AbstractHRTaskDetailPluginTest shows.
        view.getFormShowParameter().setCustomParam("taskid", String.valueOf(taskId));
        AbstractHRTaskDetailPlugin plugin = new AbstractHRTaskDetailPlugin();
        plugin.setView(view);
        System.out.println("task id of the form: " + plugin.getTaskId());
        List<Map<String, Object>> buttons = Collections.singletonList(Collections.singletonMap("key", "btn_recheck"));
        // Neither "ifPending" nor "from" is set on the form, so the button list comes back as
        // given.
        System.out.println("custom buttons: " + plugin.getCustomBtnInfos(view, buttons));

        // 3. Check before handling on the form, then save the check points after handling.
        DynamicObjectCollection formRows = rows(row("", "articheckpointid", 21L, "checkboxfield", true),
                row("", "articheckpointid", 22L, "checkboxfield", false));
        // Every entry name gets the same rows here, so whatever entry the service reads, it sees
        // these two check rows.
        view.setModel(entryName -> formRows);
        // Row 22 is unticked and no operation result type is given, so a list holding the tip
        // comes back, and the same tip is shown on the view as an error.
        System.out.println("check with one check point unticked: "
                + TaskHandleService.getInstance().validateBeforeHandling(view, taskId, new HashMap<>()));
        // Ticking row 22 leaves no unticked row, so the next check returns an empty list.
        formRows.get(1).set("checkboxfield", true);
        System.out.println("check with all ticked: " + TaskHandleService.getInstance().validateBeforeHandling(view, taskId, new HashMap<>()));
        // The records are rebuilt from the form rows: 21=true and 22=true, saved under the history
        // row.
        TaskHandleService.getInstance().doSomethingsAfterHandled(view, taskId, new HashMap<>());
        // A null filter returns every record, so this prints both rows written by the previous
        // call, each with taskid holding the history row's id.
        System.out.println("check-point records saved: "
                + values(QueryServiceHelper.query("task_articheckpointrecord", "taskid,articheckpoint,iscontented", null)));

        // 4. The list-path check, a custom operation and the child form's close callback.
        Map<String, Object> listParams = new HashMap<>();
        listParams.put("isFromList", true);
        listParams.put("operationResultType", "25");
        // The view is null, so the task is judged by its own records; the form step moved those to
        // the history row, so the configuration decides, and check point 22 is unticked by default
        // there.
        System.out.println("list-path check of the task: "
                + TaskHandleService.getInstance().validateBeforeHandling(null, Collections.singletonList(taskId), listParams));
        Map<String, Object> opParams = Collections.singletonMap("successMsg", "Bill audited.");
        // The success text given in opParams is shown on the view, so getShown lists it after the
        // error tip from the first check.
        System.out.println("custom operation on the bill succeeded: "
                + plugin.callOperation(view, "demo_bill", "audit", bill.getLong("id"), opParams) + ", the form has shown " + view.getShown());
        // The page cache holds no "ifupdate_currentview" flag, so the detail form is closed rather
        // than refreshed.
        plugin.closedCallBack(new ClosedCallBackEvent("childviewclose"));
        System.out.println("child form closed, detail form closed: " + view.isClosed());

        // 5. One message to each task queue.
        HSTCMqSendHelper.publishToBizCommQueue("{\"taskid\":" + taskId + ",\"event\":\"handled\"}");
        HSTCMqSendHelper.publishToTaskDataSyncQueue("{\"taskid\":" + taskId + "}");
        for (String queue : Arrays.asList(HSTCMqSendHelper.HSTC_BIZCOMM_QUEUE, HSTCMqSendHelper.HSTC_TASKDATASYNC_QUEUE)) {
            // Messages are read back by app "ssc" and queue name.
            System.out.println("queue " + queue + " holds: " + MQFactory.get().getMessages("ssc", queue));
        }

        // 6. The parallel-task answers for the task.
        System.out.println("parallel task started: " + PartaskUniversalUtil.isStartInProcessing(taskId)
                + ", on processing: " + PartaskUniversalUtil.isParTaskOnProcessing(taskId)
                + ", completed: " + PartaskUniversalUtil.isParTaskCompleted(taskId));
    }

    /**
     * Builds the row only; it is stored when the child config that holds it is saved.
     */
    private static DynamicObject checkPoint(long id, String name, boolean selectedByDefault) {
        return row("task_articheckpoint", "id", id, "name", name, "isselected", selectedByDefault);
    }

    /**
     * Takes field names and values in pairs: an odd count throws ArrayIndexOutOfBoundsException at
     * i + 1, and a name that is not a String throws ClassCastException.
     */
    private static DynamicObject row(String entityName, Object... namesAndValues) {
        DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    private static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        collection.addAll(Arrays.asList(rows));
        return collection;
    }

    private static void save(DynamicObject row) {
        SaveServiceHelper.save(new DynamicObject[]{row});
    }

    /**
     * Prints each row's values map followed by a space, with the last space trimmed; an empty
     * collection gives "".
     */
    private static String values(DynamicObjectCollection rows) {
        StringBuilder text = new StringBuilder();
        rows.forEach(row -> text.append(row.getValues()).append(' '));
        return text.toString().trim();
    }
}
