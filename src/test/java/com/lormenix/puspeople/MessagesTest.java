/*
 * Tests the message list, its swipe menu, and where a tapped message leads, against the pushNews
 * array on the server. openMessages logs in, opens the list and waits until the expected number of
 * row views is laid out. newsId reads the item at a position, and swipeLeft feeds a synthetic drag
 * to the list. Deletion is checked on the screen, in the toast and in server.data(). Opening a
 * message is checked by following the activity it starts.
 */
package com.lormenix.puspeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lormenix.puspeople.UI.activity.CertificationActivity;
import com.lormenix.puspeople.UI.activity.IDeclareRentActivity;
import com.lormenix.puspeople.UI.activity.LiveProveApplyFormActivity;
import com.lormenix.puspeople.UI.activity.MyMessageActivity;
import com.lormenix.puspeople.UI.activity.PushNewsContentActivity;
import com.lormenix.puspeople.UI.activity.TipsDetailActivity;
import com.lormenix.puspeople.model.bean.PushNews;
import com.lormenix.puspeople.puspeople.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends AppTestBase {
    /**
     * Both fields are set by openMessages, which each test calls before using them.
     */
    private MyMessageActivity messages;
    private SwipeMenuListView list;

    private void openMessages(int count) {
        login(0);
        messages = launch(MyMessageActivity.class);
        list = messages.findViewById(R.id.swlv_news_list);
        // Counts laid-out child views, so the count equals the item count only while every row
        // fits on screen.
        idleUntil(count + " rows", () -> list.getChildCount() == count);
    }

    private int newsId(int position) {
        return ((PushNews) list.getItemAtPosition(position)).getNewsId().intValue();
    }

    private void swipeLeft(View row) {
        // The gesture goes to the list rather than the row, so the list's own touch handling picks
        // the row. y is the row's vertical middle.
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() * 0.8f, y = row.getTop() + row.getHeight() / 2f;
        // The sequence is a down, a 20-pixel move, a long move to 60% of the width left of the
        // start, then an up at the same place. Events are 20 ms apart and share one down time.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // For a 1000-pixel-wide row the x values are 800, 780, 200 and 200.
        float[] xs = {x, x - 20, x - row.getWidth() * 0.6f, x - row.getWidth() * 0.6f};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void messagesShowNewestFirstAndASwipedOneIsDeletedAfterConfirming() {
        openMessages(5);
        // The server's five messages appear in this newsId order.
        int[] expected = {4, 2, 5, 1, 3};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], newsId(i));
        }
        assertEquals("租房申报已受理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Row 1 holds newsId 2, the message deleted below.
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        swipeLeft(row);
        // A positive scroll shows that the row slid left to reveal its menu.
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认此消息", shadowOf(confirm).getMessage().toString());
        // Confirming removes the message. The list reloads with four rows, and newsId 2 is gone
        // from the server.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        idleUntil("the reloaded list", () -> list.getChildCount() == 4);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JSONArray left = server.data().getJSONArray("pushNews");
        for (int i = 0; i < left.size(); i++) {
            assertFalse(left.getJSONObject(i).getIntValue("newsId") == 2);
        }
        int[] remaining = {4, 5, 1, 3};
        for (int i = 0; i < remaining.length; i++) {
            assertEquals(remaining[i], newsId(i));
        }
        assertFalse(messages.isFinishing());
    }

    @Test
    public void deletingTheLastMessageEmptiesTheList() {
        JSONArray all = server.data().getJSONArray("pushNews");
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked. Only newsId 4 is kept.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getIntValue("newsId") != 4) {
                all.remove(i);
            }
        }
        openMessages(1);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        swipeLeft(row);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With no rows there are no child views to count, so the adapter's count is used instead.
        idleUntil("the emptied list", () -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTipsMessageOpensThatPoliceNotice() {
        openMessages(5);
        // Tapping position 4 opens the notice screen and finishes the message list.
        list.performItemClick(list.getChildAt(4), 4, 4);
        TipsDetailActivity tips = follow(messages, TipsDetailActivity.class);
        // The notice is filled in after the screen opens, so the test waits for a title before
        // checking the fields.
        idleUntil("the notice", () -> text(tips, R.id.title).length() > 0);
        assertEquals("关于加强春节期间防火防盗的通告", text(tips, R.id.title));
        assertEquals("2024-02-01 09:00:00", text(tips, R.id.time));
        assertTrue(text(tips, R.id.content).startsWith("春节将至"));
        assertTrue(messages.isFinishing());
    }

    @Test
    public void otherMessagesOpenTheirContentWithALinkForTypes2And5And10() {
        // positions of the types 5, 2, 10 and 1, newest first
        Object[][] cases = {{0, IDeclareRentActivity.class}, {1, CertificationActivity.class},
                {2, LiveProveApplyFormActivity.class}, {3, null}};
        // Each case opens a fresh list, which must again hold five rows.
        for (Object[] c : cases) {
            openMessages(5);
            int position = (Integer) c[0];
            PushNews news = (PushNews) list.getItemAtPosition(position);
            list.performItemClick(list.getChildAt(position), position, position);
            PushNewsContentActivity content = follow(messages, PushNewsContentActivity.class);
            assertEquals(news.getNewsTitle(), text(content, R.id.tv_share_title));
            assertEquals(news.getNewsContent(), text(content, R.id.tv_news_content));
            View link = content.findViewById(R.id.tv_click_see_detail);
            // A null target marks the type-1 message: its link is hidden and its time is shown.
            if (c[1] == null) {
                assertEquals(View.GONE, link.getVisibility());
                assertEquals("2024-03-02 09:15:00", text(content, R.id.tv_news_time));
            } else {
                assertEquals(View.VISIBLE, link.getVisibility());
                link.performClick();
                @SuppressWarnings("unchecked")
                Activity target = follow(content, (Class<Activity>) c[1]);
                // The linked form starts nothing further when opened this way.
                assertNull(shadowOf(target).getNextStartedActivity());
            }
        }
    }
}
