/*
 * Status checks on a parallel task, each addressed by its task id.
 */
package kd.sdk.fi.ssc.util.task;

public interface IPartaskUniversal {
    boolean isStartInProcessing(long taskid) throws Exception;

    boolean isParTaskOnProcessing(long taskid);

    boolean isParTaskCompleted(long taskid);
}
