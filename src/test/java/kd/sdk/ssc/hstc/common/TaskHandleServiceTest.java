/*
 * Tests both overloads of validateBeforeHandling and doSomethingsAfterHandled on
 * TaskHandleService. On the form path, the check reads the "entryentity" rows of the view and
 * fails on any unticked "checkboxfield", unless the result type is "26". On the list path, the
 * view is null and each task is judged by its saved check-point records, or by its configuration
 * if it has none. After handling, the task's records are removed and the history row gets records,
 * either rebuilt from the form rows, moved from the task, or generated from the configuration.
 */
package kd.sdk.ssc.hstc.common;

import static kd.sdk.ssc.hstc.TaskFixture.records;
import static kd.sdk.ssc.hstc.TaskFixture.row;
import static kd.sdk.ssc.hstc.TaskFixture.rows;
import static kd.sdk.ssc.hstc.TaskFixture.saveRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.FormView;
import kd.sdk.ssc.hstc.TaskFixture;

public class TaskHandleServiceTest {

    /**
     * The tip that the form check returns and shows as an error.
     */
    private static final String TIP = "人工检查项全部勾选后，才能“通过”。";

    private final TaskHandleService service = TaskHandleService.getInstance();

    private static FormView formWith(DynamicObjectCollection checkRows) {
        FormView view = new FormView("task-" + System.nanoTime());
        // The model serves the check rows only for entry "entryentity" and gives null for any
        // other entry.
        view.setModel(entryName -> "entryentity".equals(entryName) ? checkRows : null);
        return view;
    }

    private static Map<String, Object> params(String operationResultType, boolean isFromList) {
        Map<String, Object> params = new HashMap<>();
        params.put("operationResultType", operationResultType);
        params.put("isFromList", isFromList);
        return params;
    }

    @Test
    public void formCheckReturnsAndShowsTheTipForAnUntickedRow() {
        FormView view = formWith(rows(row("", "checkboxfield", true), row("", "checkboxfield", false)));

        assertEquals(Collections.singletonList(TIP), service.validateBeforeHandling(view, 1L, new HashMap<>()));
        // The tip is also shown on the view, with an "error: " prefix.
        assertEquals(Collections.singletonList("error: " + TIP), view.getShown());

        // Without "isFromList", the batch overload still uses the form rows, so each id gets the
        // same tip.
        Map<Long, List<String>> batch = service.validateBeforeHandling(view, Arrays.asList(1L, 2L), params("25", false));
        assertEquals(Collections.singletonList(TIP), batch.get(1L));
        assertEquals(Collections.singletonList(TIP), batch.get(2L));
    }

    @Test
    public void formCheckPassesWhenAllTickedWithoutRowsOrWhenTerminated() {
        FormView allTicked = formWith(rows(row("", "checkboxfield", true)));
        assertTrue(service.validateBeforeHandling(allTicked, 1L, new HashMap<>()).isEmpty());
        FormView noRows = formWith(rows());
        // A form with no check rows has nothing unticked, so it passes.
        assertTrue(service.validateBeforeHandling(noRows, 1L, new HashMap<>()).isEmpty());
        FormView unticked = formWith(rows(row("", "checkboxfield", false)));
        // Type "26" passes even with an unticked row.
        assertTrue(service.validateBeforeHandling(unticked, 1L, params("26", false)).isEmpty());
        // A passing check shows nothing on the view.
        assertTrue(allTicked.getShown().isEmpty() && noRows.getShown().isEmpty() && unticked.getShown().isEmpty());
    }

    @Test
    public void listCheckJudgesTasksByTheirRecordsElseByTheConfiguration() {
        TaskFixture fixture = new TaskFixture(null);
        long recordedOk = fixture.addTask(100).getLong("sourcetaskid");
        long recordedNotOk = fixture.addTask(200).getLong("sourcetaskid");
        long configured = fixture.addTask(300).getLong("sourcetaskid");
        saveRecord(recordedOk, true);
        saveRecord(recordedNotOk, false);

        Map<Long, List<String>> result = service.validateBeforeHandling(null,
                Arrays.asList(recordedOk, recordedNotOk, configured), params("25", true));

        // The task whose record is contented is left out of the map, so only the two failing tasks
        // are keyed.
        assertEquals(2, result.size());
        assertEquals(Collections.singletonList("“Claim of 200”人工检查项没有检查通过，请先检查通过后并勾选。"), result.get(recordedNotOk));
        // The task without records is judged by the configuration, where "unticked" is false by
        // default; the message quotes the task's subject.
        assertEquals(Collections.singletonList("“Claim of 300”人工检查项没有检查通过，请先检查通过后并勾选。"), result.get(configured));
        // The single-id overload gives the same list as that task's entry in the batch result.
        assertEquals(result.get(recordedNotOk), service.validateBeforeHandling(null, recordedNotOk, params("25", true)));
    }

    @Test
    public void afterHandledOnTheFormRebuildsTheRecordsFromTheFormRows() {
        TaskFixture fixture = new TaskFixture(null);
        DynamicObject history = fixture.addTask(100);
        long taskId = history.getLong("sourcetaskid");
        // A record is saved on the task first, to show it is dropped rather than carried over.
        saveRecord(taskId, false);
        FormView view = formWith(rows(row("", "articheckpointid", 21L, "checkboxfield", true),
                row("", "articheckpointid", 22L, "checkboxfield", false)));

        assertTrue(service.doSomethingsAfterHandled(view, taskId, new HashMap<>()).isEmpty());

        assertTrue(records(taskId).isEmpty());
        // The history row gets exactly the form rows, 21=true and 22=false, and not check point 7
        // from the task's old record.
        assertEquals(Arrays.asList("21=true", "22=false"), records(history.get("id")));
    }

    @Test
    public void afterHandledFromTheListMovesTheRecordsToTheHistoryRow() {
        TaskFixture fixture = new TaskFixture(null);
        DynamicObject history = fixture.addTask(100);
        long taskId = history.getLong("sourcetaskid");
        saveRecord(taskId, false);

        service.doSomethingsAfterHandled(null, Collections.singletonList(taskId), params("25", true));

        assertTrue(records(taskId).isEmpty());
        // The existing record is moved unchanged, still false, even though the type is "25".
        assertEquals(Collections.singletonList("7=false"), records(history.get("id")));
    }

    @Test
    public void afterHandledFromTheListWithoutRecordsGeneratesThemFromTheConfiguration() {
        TaskFixture fixture = new TaskFixture(null);
        DynamicObject terminated = fixture.addTask(100);
        DynamicObject processed = fixture.addTask(200);

        service.doSomethingsAfterHandled(null, Collections.singletonList(terminated.getLong("sourcetaskid")), params("26", true));
        service.doSomethingsAfterHandled(null, Collections.singletonList(processed.getLong("sourcetaskid")), params("25", true));

        String ticked = fixture.ticked.getString("id");
        String unticked = fixture.unticked.getString("id");
        // With type "26", generated records keep the configured defaults.
        assertEquals(Arrays.asList(ticked + "=true", unticked + "=false"), records(terminated.get("id")));
        // With type "25", every generated record is contented.
        assertEquals(Arrays.asList(ticked + "=true", unticked + "=true"), records(processed.get("id")));
    }
}
