/*
 * Stand-in for the host task application's parallel-task implementation: answers from the task's
 * row in task_task, whose field partaskstate is blank (not started), "processing" or "completed".
 */
package kd.ssc.task.partask.sdk;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.sdk.fi.ssc.util.task.IPartaskUniversal;

public class PartaskUniversalImpl implements IPartaskUniversal {

    public PartaskUniversalImpl() {
    }

    @Override
    public boolean isStartInProcessing(long taskid) throws Exception {
        String state = getState(taskid);
        return state != null && !state.trim().isEmpty();
    }

    @Override
    public boolean isParTaskOnProcessing(long taskid) {
        return "processing".equals(getStateUnchecked(taskid));
    }

    @Override
    public boolean isParTaskCompleted(long taskid) {
        return "completed".equals(getStateUnchecked(taskid));
    }

    private static String getState(long taskid) throws Exception {
        DynamicObject task = BusinessDataServiceHelper.loadSingle(taskid, "task_task", "partaskstate");
        if (task == null) {
            throw new Exception("task " + taskid + " does not exist");
        }
        return task.getString("partaskstate");
    }

    private static String getStateUnchecked(long taskid) {
        try {
            return getState(taskid);
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
