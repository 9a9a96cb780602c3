/*
 * Tests the detail plug-in on a FormView whose page id is unique per instance, so state left under
 * earlier page ids is never found. The tests cover several paths: the child form's close callback,
 * which either refreshes the view or closes it, and the detail form's beforeClosed, which closes
 * the child page named in the page cache. They also check that custom buttons are hidden on
 * pending or admin forms, that callOperation shows its outcome on the view, and that the task id
 * is read from the custom param.
 */
package kd.sdk.ssc.hstc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.form.FormView;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.ClosedCallBackEvent;

public class AbstractHRTaskDetailPluginTest {

    private final FormView view = new FormView("detail-" + System.nanoTime());
    private final AbstractHRTaskDetailPlugin plugin = new AbstractHRTaskDetailPlugin();

    {
        // JUnit makes a new instance for each test method, so every test gets its own view bound
        // to the plug-in.
        plugin.setView(view);
    }

    @Test
    public void childFormClosedRefreshesWhenFlaggedElseClosesTheDetailForm() {
        // With the refresh flag set, closing the child form updates the view once and removes the
        // flag, and the detail form stays open.
        view.getPageCache().put("ifupdate_currentview", "true");
        plugin.closedCallBack(new ClosedCallBackEvent("childviewclose"));
        assertEquals(1, view.getUpdates());
        assertNull(view.getPageCache().get("ifupdate_currentview"));
        assertFalse(view.isClosed());

        // A callback with any other action id changes nothing.
        plugin.closedCallBack(new ClosedCallBackEvent("otheraction"));
        assertEquals(1, view.getUpdates());
        assertFalse(view.isClosed());

        // The flag was removed by the first callback, so this one closes the detail form and sets
        // the skip flag that beforeClosed checks in the next test.
        plugin.closedCallBack(new ClosedCallBackEvent("childviewclose"));
        assertTrue(view.isClosed());
        assertEquals("true", view.getPageCache().get("childview_closeskipcheck"));
    }

    @Test
    public void closingTheDetailFormClosesItsChildFormUnlessSkipped() {
        FormView child = new FormView("child-" + System.nanoTime());
        // beforeClosed finds the child page through the page id stored under "childPageId".
        view.getPageCache().put("childPageId", child.getPageId());

        // With the skip flag set, beforeClosed leaves the child page open.
        view.getPageCache().put("childview_closeskipcheck", "true");
        plugin.beforeClosed(new BeforeClosedEvent());
        assertFalse(child.isClosed());

        view.getPageCache().remove("childview_closeskipcheck");
        plugin.beforeClosed(new BeforeClosedEvent());
        assertTrue(child.isClosed());

        // A plug-in with no view must get through beforeClosed without throwing; this test fails
        // on any exception.
        AbstractHRTaskDetailPlugin withoutView = new AbstractHRTaskDetailPlugin();
        withoutView.beforeClosed(new BeforeClosedEvent());
    }

    @Test
    public void customButtonsAreHiddenFromAdminAndPendingTasks() {
        List<Map<String, Object>> buttons = Collections.singletonList(Collections.singletonMap("key", "btn_recheck"));
        // With neither flag set, the same list instance is returned.
        assertSame(buttons, plugin.getCustomBtnInfos(view, buttons));

        view.getFormShowParameter().setCustomParam("ifPending", "true");
        // The pending flag given as the text "true" empties the list.
        assertTrue(plugin.getCustomBtnInfos(view, buttons).isEmpty());

        view.getFormShowParameter().setCustomParam("ifPending", false);
        // ifPending is now Boolean false, so "admin" as "from" alone is what empties the list.
        view.getFormShowParameter().setCustomParam("from", "admin");
        assertTrue(plugin.getCustomBtnInfos(view, buttons).isEmpty());
    }

    @Test
    public void customOperationShowsSuccessTextOrTheResult() {
        Object billId = TaskFixture.save(TaskFixture.row("demo_bill", "amount", 10)).get("id");

        assertTrue(plugin.callOperation(view, "demo_bill", "audit", (Long) billId, Collections.singletonMap("successMsg", "Audited.")));
        assertTrue(plugin.callOperation(view, "demo_bill", "audit", (Long) billId, Collections.emptyMap()));
        // No bill has id -5, so the operation fails and the failure text is shown with a "result:
        // " prefix.
        assertFalse(plugin.callOperation(view, "demo_bill", "audit", -5L, Collections.emptyMap()));

        assertEquals("success: Audited.", view.getShown().get(0));
        // Without "successMsg", the default success text is shown.
        assertEquals("success: 操作成功。", view.getShown().get(1));
        assertEquals("result: failure: audit: demo_bill -5 does not exist", view.getShown().get(2));
    }

    @Test
    public void taskIdIsReadFromTheCustomParamAsTextOrNumber() {
        view.getFormShowParameter().setCustomParam("taskid", "4711");
        assertEquals(Long.valueOf(4711L), plugin.getTaskId());
        // An Integer is read as a Long just as the text "4711" was.
        view.getFormShowParameter().setCustomParam("taskid", 4712);
        assertEquals(Long.valueOf(4712L), plugin.getTaskId());
    }
}
