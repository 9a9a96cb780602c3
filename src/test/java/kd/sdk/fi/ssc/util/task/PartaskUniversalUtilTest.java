/*
 * Checks the three parallel-task queries against tasks saved through TaskFixture. A task saved
 * with partaskstate "completed" counts as started and completed, but not as on processing. A task
 * saved without any state counts as not started. An id given to no saved task makes each query
 * throw KDBizException.
 */
package kd.sdk.fi.ssc.util.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.exception.KDBizException;
import kd.sdk.ssc.hstc.TaskFixture;

public class PartaskUniversalUtilTest {

    @Test
    public void answersFromTheTaskOfTheHostApplication() {
        long completed = TaskFixture.save(TaskFixture.row("task_task", "partaskstate", "completed")).getLong("id");
        long notStarted = TaskFixture.save(TaskFixture.row("task_task")).getLong("id");

        assertTrue(PartaskUniversalUtil.isStartInProcessing(completed));
        assertFalse(PartaskUniversalUtil.isParTaskOnProcessing(completed));
        assertTrue(PartaskUniversalUtil.isParTaskCompleted(completed));
        assertFalse(PartaskUniversalUtil.isStartInProcessing(notStarted));
    }

    @Test
    public void anUnknownTaskGivesKDBizException() {
        assertThrows(KDBizException.class, () -> PartaskUniversalUtil.isStartInProcessing(-1L));
        assertThrows(KDBizException.class, () -> PartaskUniversalUtil.isParTaskOnProcessing(-1L));
        assertThrows(KDBizException.class, () -> PartaskUniversalUtil.isParTaskCompleted(-1L));
    }
}
