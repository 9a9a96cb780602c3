/*
 * Tests the two queries of ArtiCheckPointService against bill types saved by TaskFixture.
 * getArtiCheckPointByBillTypeId maps each bill id to its check-point rows, taken from the child
 * config's entry. A check point with a condition goes only to bills that meet it, and an
 * unparsable condition makes every bill get the fallback config instead.
 * genArtiCheckPointWithTaskInfos builds one record per history row and applicable check point, and
 * the operation result type decides each record's contented value.
 */
package kd.sdk.ssc.hstc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.sdk.ssc.hstc.TaskFixture;

public class ArtiCheckPointServiceTest {

    /**
     * One condition row: the bill's amount must be greater than 1000. TaskFixture binds it to the
     * "unticked" check point.
     */
    private static final String OVER_1000 = "{\"rows\":[{\"field\":\"amount\",\"compare\":\">\",\"value\":1000}]}";

    private final ArtiCheckPointService service = ArtiCheckPointService.getInstance();

    /**
     * Names are kept in collection order, so the asserts also check the order of the check points.
     */
    private static List<String> names(DynamicObjectCollection checkPoints) {
        return checkPoints.stream().map(checkPoint -> checkPoint.getString("articheckpointname")).collect(Collectors.toList());
    }

    private Map<Long, DynamicObjectCollection> checkPointsOf(TaskFixture fixture, long... billIds) {
        return service.getArtiCheckPointByBillTypeId(fixture.billType.getLong("id"), fixture.taskType.getLong("id"),
                Arrays.stream(billIds).boxed().collect(Collectors.toList()));
    }

    @Test
    public void withoutConditionEveryBillGetsAllCheckPoints() {
        TaskFixture fixture = new TaskFixture(null);
        long bill = fixture.addTask(500).getLong("billlongid");

        Map<Long, DynamicObjectCollection> result = checkPointsOf(fixture, bill);

        assertEquals(Arrays.asList("Invoice attached", "Amount matches"), names(result.get(bill)));
        // The second check point carries articheckpointselected false, taken from its isselected
        // default.
        assertEquals(false, result.get(bill).get(1).getBoolean("articheckpointselected"));
    }

    @Test
    public void aConditionBindsItsCheckPointOnlyToBillsThatMeetIt() {
        TaskFixture fixture = new TaskFixture(OVER_1000);
        long large = fixture.addTask(1200).getLong("billlongid");
        long small = fixture.addTask(500).getLong("billlongid");

        Map<Long, DynamicObjectCollection> result = checkPointsOf(fixture, large, small);

        assertEquals(Arrays.asList("Invoice attached", "Amount matches"), names(result.get(large)));
        // The 500 bill fails amount > 1000, so the conditioned check point is left out and only
        // the unconditioned one stays.
        assertEquals(Collections.singletonList("Invoice attached"), names(result.get(small)));
    }

    @Test
    public void aBrokenConditionFallsBackToTheConfiguredCheckPointsForAllBills() {
        // The condition JSON is cut short, so it cannot be parsed.
        TaskFixture fixture = new TaskFixture("{\"rows\":[{\"field\":");
        long large = fixture.addTask(1200).getLong("billlongid");
        long small = fixture.addTask(500).getLong("billlongid");

        Map<Long, DynamicObjectCollection> result = checkPointsOf(fixture, large, small);

        assertEquals(Arrays.asList("Invoice attached", "Amount matches"), names(result.get(large)));
        assertEquals(Arrays.asList("Invoice attached", "Amount matches"), names(result.get(small)));
        // The fallback rows carry the ids of the fixture's own check points.
        assertEquals(fixture.unticked.get("id"), result.get(small).get(1).get("articheckpointid"));
    }

    @Test
    public void anUnconfiguredTaskTypeHasNoCheckPoints() {
        TaskFixture fixture = new TaskFixture(null);
        long bill = fixture.addTask(500).getLong("billlongid");

        // Task type -1 is in no entry of the bill type, so no bill gets any check points and the
        // map is empty.
        assertTrue(service.getArtiCheckPointByBillTypeId(fixture.billType.getLong("id"), -1L, Collections.singletonList(bill)).isEmpty());
    }

    @Test
    public void generatesOneRecordPerHistoryRowAndCheckPoint() {
        TaskFixture fixture = new TaskFixture(OVER_1000);
        List<DynamicObject> histories = Arrays.asList(fixture.addTask(1200), fixture.addTask(500));
        long billType = fixture.billType.getLong("id");
        long taskType = fixture.taskType.getLong("id");

        // Both calls use the same two history rows: the 1200 bill gets two records and the 500
        // bill gets one, three records in all.
        List<DynamicObject> processed = service.genArtiCheckPointWithTaskInfos(billType, taskType, histories, "25");
        List<DynamicObject> saved = service.genArtiCheckPointWithTaskInfos(billType, taskType, histories, "0");

        String first = histories.get(0).getString("id");
        String second = histories.get(1).getString("id");
        String ticked = fixture.ticked.getString("id");
        String unticked = fixture.unticked.getString("id");
        // With type "25", every record is contented, even the check point that is unticked by
        // default.
        assertEquals(Arrays.asList(first + ":" + ticked + "=true", first + ":" + unticked + "=true", second + ":" + ticked + "=true"),
                describe(processed));
        // With type "0", contented follows the isselected default: true for "ticked", false for
        // "unticked".
        assertEquals(Arrays.asList(first + ":" + ticked + "=true", first + ":" + unticked + "=false", second + ":" + ticked + "=true"),
                describe(saved));
        assertTrue(saved.stream().allMatch(record -> "task_articheckpointrecord".equals(record.getDataEntityType().getName())));
    }

    /**
     * Each record is described as "taskid:checkpoint=contented" in the returned order; taskid
     * holds the history row's id.
     */
    private static List<String> describe(List<DynamicObject> records) {
        return records.stream().map(record -> record.getString("taskid") + ":" + record.getString("articheckpoint")
                + "=" + record.getBoolean("iscontented")).collect(Collectors.toList());
    }
}
