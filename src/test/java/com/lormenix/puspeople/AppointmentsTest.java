/*
 * Tests the home screen's appointment list and the appointment detail screen against the back
 * end's appointments array. openHome logs in, enters through the welcome screen and waits for the
 * expected row count. rows, stateOfRow and openDetail all work on the pull-to-refresh list's inner
 * ListView and must allow for its header views. stateOnServer reads an appointment's state code
 * straight from server.data(), so each test can check what a tap changed or left alone.
 */
package com.lormenix.puspeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormenix.puspeople.UI.activity.AppointDetailActivity;
import com.lormenix.puspeople.UI.activity.IndexActivity;
import com.lormenix.puspeople.UI.activity.WelcomeActivity;
import com.lormenix.puspeople.puspeople.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppointmentsTest extends AppTestBase {
    /**
     * Both fields are set by openHome, which every test calls first.
     */
    private IndexActivity index;
    private PullToRefreshListView list;

    /** Starts as the user does, so that the dictionaries are filled and the home screen shows the list. */
    private void openHome(int rows) {
        login(0);
        index = follow(launch(WelcomeActivity.class), IndexActivity.class);
        list = index.findViewById(R.id.list_report_content);
        // Waits until the list shows exactly the given number of appointment rows.
        idleUntil(rows + " appointments", () -> rows() == rows);
    }

    private int rows() {
        ListView view = list.getRefreshableView();
        // The pull-to-refresh wrapper adds header and footer views to the ListView, so getCount()
        // alone would overcount the appointments.
        return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    private String stateOfRow(int row) {
        ListView view = list.getRefreshableView();
        // The ListView's adapter counts the header views, so data row 0 sits at adapter position
        // getHeaderViewsCount().
        return ((TextView) view.getAdapter().getView(row + view.getHeaderViewsCount(), null, view)
                .findViewById(R.id.state)).getText().toString();
    }

    private AppointDetailActivity openDetail(int row) {
        // Position row + 1 skips the single header this list is expected to have at its top. The
        // same value is passed as the id.
        list.getRefreshableView().performItemClick(null, row + 1, row + 1);
        return follow(index, AppointDetailActivity.class);
    }

    private static String stateOnServer(int appointId) {
        // Indexes by appointId - 1, which relies on the array holding appointments in id order
        // starting at 1. For example, id 2 is read from index 1.
        return server.data().getJSONArray("appointments").getJSONObject(appointId - 1).getString("appointState");
    }

    @Test
    public void homeListsTheUsersAppointmentsAndPullingReloads() throws Exception {
        // Three of the user's appointments are listed, and each row shows the label for its state.
        openHome(3);
        assertEquals("待审核", stateOfRow(0));
        assertEquals("已确认", stateOfRow(1));
        assertEquals("已完成", stateOfRow(2));

        // A fourth appointment for user 1 is added on the server with state code 7010402. The pull
        // must fetch it without reopening the screen.
        JSONObject added = new JSONObject();
        added.put("appointId", 5);
        added.put("userId", 1);
        added.put("appointState", "7010402");
        server.data().getJSONArray("appointments").add(added);
        pull(list, false);
        idleUntil("the reloaded list", () -> rows() == 4);
        assertEquals("已驳回", stateOfRow(3));
    }

    @Test
    public void detailShowsTheAppointmentAndTappingAConfirmedStateCompletesIt() {
        openHome(3);
        // Row 1 is the appointment with id 2, which stateOnServer(2) reads below.
        AppointDetailActivity detail = openDetail(1);
        assertEquals("已确认", text(detail, R.id.state));
        assertEquals("2024-03-07 10:00:00", text(detail, R.id.appoint_time));
        assertEquals("民族街派出所户籍窗口", text(detail, R.id.appoint_place));
        assertEquals("办理居住证明", text(detail, R.id.appoint_msg));

        // Tapping the state of a confirmed appointment sends an update. The stored code changes to
        // 7010404, and dismissing the popup closes the detail screen.
        detail.findViewById(R.id.state).performClick();
        idleUntil("the server's answer", () -> popupMessageOrNull() != null);
        assertEquals("已确认到场，预约完成", popupMessage());
        assertEquals("7010404", stateOnServer(2));
        clickIKnow();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tappingAnotherStateSendsNothing() throws Exception {
        openHome(3);
        AppointDetailActivity detail = openDetail(0);
        assertEquals("待审核", text(detail, R.id.state));
        detail.findViewById(R.id.state).performClick();
        // The pause and the looper drain give any request time to finish. The absent popup and the
        // unchanged code 7010401 therefore show that nothing was sent.
        Thread.sleep(300);
        idleUntil("the main looper", () -> true);
        assertNull(popupMessageOrNull());
        assertEquals("7010401", stateOnServer(1));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aFailedReloadStopsTheSpinnerAndAFailedUpdateShowsNothing() throws Exception {
        openHome(3);
        // missing() supplies a URL at which the reload fails.
        pointUrl("GET_SELF_APPOINT", missing());
        pull(list, false);
        // The spinner is on straight after the pull and must turn off once the failed request
        // ends. The toast is shown and the three rows are kept.
        assertTrue(list.isRefreshing());
        idleUntil("the spinner to stop", () -> !list.isRefreshing());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows());

        // With the update URL also failing, tapping the confirmed state shows no popup, leaves
        // code 7010403 on the server and keeps the screen open.
        pointUrl("UPDATE_APPOINT_STATE", missing());
        AppointDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.state).performClick();
        idleFor(500);
        assertNull(popupMessageOrNull());
        assertEquals("7010403", stateOnServer(2));
        assertFalse(detail.isFinishing());
    }
}
