/*
 * Drives the RedPolice screens under Robolectric against the test server. It covers the member
 * card with its banner, scrolling unit strip and links, the paged notice list and notice details,
 * the QR card, the paged unit list and the publish date comparator. Most tests log in as user 0,
 * start an activity and then wait with idleUntil, because content arrives from background
 * requests. A click is checked with follow, which returns the activity it started. Two tests edit
 * the server's JSON data in place before opening a screen, so the edit shapes the replies that
 * screen gets.
 */
package com.lormenix.puspeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormenix.puspeople.UI.activity.BigImageActivity;
import com.lormenix.puspeople.UI.activity.RedPoliceActivity;
import com.lormenix.puspeople.UI.activity.RedPoliceCompanyActivity;
import com.lormenix.puspeople.UI.activity.RedPoliceNoticeActivity;
import com.lormenix.puspeople.UI.activity.RedPoliceNoticeDetailActivity;
import com.lormenix.puspeople.UI.activity.RedPolicePictureActivity;
import com.lormenix.puspeople.View.IndexCycleViewPager;
import com.lormenix.puspeople.model.bean.CooperativeUnit;
import com.lormenix.puspeople.model.bean.HxbPublish;
import com.lormenix.puspeople.model.bean.HxbPublishPictures;
import com.lormenix.puspeople.model.parser.HxbSortComparator;
import com.lormenix.puspeople.puspeople.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RedPoliceTest extends AppTestBase {

    /**
     * Finds which drawable resource the view shows by asking Robolectric's shadow for the resource
     * id the drawable was built from, so it can be compared with R.drawable constants such as
     * star_three.
     */
    private static int starOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Kept so a test can drive the card's lifecycle after opening it; each openCard call replaces
     * it, so it always refers to the latest card.
     */
    private ActivityController<RedPoliceActivity> card;

    private RedPoliceActivity openCard() {
        login(0);
        card = Robolectric.buildActivity(RedPoliceActivity.class).setup();
        RedPoliceActivity red = card.get();
        // setup() takes the activity through create, start and resume, but the member data arrives
        // later, so a non-empty name is the signal that the card has been filled.
        idleUntil("the member's card", () -> text(red, R.id.tv_volunteer_name).length() > 0);
        return red;
    }

    @Test
    public void cardShowsTheMemberAndLinksToNoticesQrCardAndUnits() {
        RedPoliceActivity red = openCard();
        assertEquals("张三", text(red, R.id.tv_volunteer_name));
        assertEquals("420102199001011234", text(red, R.id.tv_volunteer_idcard));
        assertEquals("巡逻队员", text(red, R.id.tv_volunteer_will));
        assertEquals("江汉红袖标一队", text(red, R.id.tv_volunteer_team));
        assertEquals(R.drawable.star_three, starOf(red.findViewById(R.id.iv_volunteer_level)));

        // Each link must start its own screen; follow comes right after each click so the started
        // activities are taken in order.
        red.findViewById(R.id.tv_notice_more).performClick();
        follow(red, RedPoliceNoticeActivity.class);
        red.findViewById(R.id.iv_qr).performClick();
        follow(red, RedPolicePictureActivity.class);
        red.findViewById(R.id.tv_companies_more).performClick();
        follow(red, RedPoliceCompanyActivity.class);
    }

    @Test
    public void unitStripScrollsOnReplacingTheTilesThatPassUntilTheCardIsLeft() {
        RedPoliceActivity red = openCard();
        LinearLayout strip = red.findViewById(R.id.ll_picture);
        // The strip holds six tiles, and the checks below show it stays at six while it scrolls.
        assertEquals(6, strip.getChildCount());
        assertEquals(1010, strip.getChildAt(0).getId());
        // Waits until scrolling moves the first tile out; the tile with id 1011 must then be at
        // the front.
        idleUntil("the first tile to pass", () -> strip.getChildAt(0).getId() != 1010);
        assertEquals(1011, strip.getChildAt(0).getId());
        assertEquals(6, strip.getChildCount());
        // With the count still six, the last slot must hold a tile other than 1015, so a tile was
        // added at the end when 1010 left the front.
        assertNotEquals(1015, strip.getChildAt(5).getId());

        // Destroying the card must stop the scrolling: after two more seconds of idle time the
        // front tile is still 1011.
        card.pause().stop().destroy();
        idleFor(2000);
        assertEquals(1011, strip.getChildAt(0).getId());
    }

    /**
     * Reaches the banner through the framework FragmentManager by its fragment id, then clicks the
     * first child of the first child of the fragment's root view, which the test treats as the
     * shown picture.
     */
    private static void tapBanner(RedPoliceActivity red) {
        IndexCycleViewPager banner = (IndexCycleViewPager) red.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        ViewGroup frame = (ViewGroup) ((ViewGroup) banner.getView()).getChildAt(0);
        frame.getChildAt(0).performClick();
    }

    @Test
    public void bannerTapOpensThePublishOfThatPictureOrSaysThereIsNone() {
        RedPoliceActivity red = openCard();
        tapBanner(red);
        RedPoliceNoticeDetailActivity detail = follow(red, RedPoliceNoticeDetailActivity.class);
        idleUntil("the publish", () -> text(detail, R.id.title).length() > 0);
        // the newest publish with pictures
        assertEquals("红袖标公告8", text(detail, R.id.title));

        // Removing the pictures key from every publish in the server's data leaves the next card
        // with no picture behind its banner; the card already open fetched its data before this
        // edit.
        JSONArray publishes = server.data().getJSONArray("publishes");
        for (int i = 0; i < publishes.size(); i++) {
            publishes.getJSONObject(i).remove("pictures");
        }
        // A second card is needed because the first one loaded before the edit; openCard also
        // replaces the card field.
        RedPoliceActivity bare = openCard();
        tapBanner(bare);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity is read from bare, so only activities started by that card count,
        // and there must be none.
        assertNull(shadowOf(bare).getNextStartedActivity());
    }

    /**
     * Collects titles from the rows between header and footer views; the refreshable ListView
     * carries extra header and footer rows that hold no HxbPublish.
     */
    private static List<String> titles(PullToRefreshListView list) {
        List<String> titles = new ArrayList<>();
        ListView view = list.getRefreshableView();
        for (int i = view.getHeaderViewsCount(); i < view.getCount() - view.getFooterViewsCount(); i++) {
            titles.add(((HxbPublish) view.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void noticesPageForwardAndBackNewestFirst() throws Exception {
        RedPoliceNoticeActivity notices = launch(RedPoliceNoticeActivity.class);
        PullToRefreshListView list = notices.findViewById(R.id.list);
        // The first page holds ten notices, newest publish date first.
        idleUntil("the first page", () -> titles(list).size() == 10);
        List<String> first = titles(list);
        assertEquals(Arrays.asList("红袖标公告8", "红袖标公告12", "红袖标公告4"), first.subList(0, 3));

        // pull(list, true) asks for the next page. The list then has three items, not thirteen, so
        // a page replaces the rows rather than adding to them: thirteen publishes at ten per page
        // give pages of 10 and 3.
        pull(list, true);
        idleUntil("the second page", () -> titles(list).size() == 3);
        assertEquals(Arrays.asList("红袖标公告1", "红袖标公告3", "红袖标公告7"), titles(list));

        // A third page would be empty, so a no-more-data toast appears and the three rows stay.
        pull(list, true);
        assertEquals("没有数据啦", ShadowToast.getTextOfLatestToast());
        assertEquals(3, titles(list).size());

        // pull(list, false) goes back to the first page, which must match the one seen at the
        // start.
        pull(list, false);
        idleUntil("the first page again", () -> titles(list).size() == 10);
        assertEquals(first, titles(list));
    }

    @Test
    public void noticeTapOpensItsDetailAndAPictureOpensBigImage() {
        RedPoliceNoticeActivity notices = launch(RedPoliceNoticeActivity.class);
        PullToRefreshListView list = notices.findViewById(R.id.list);
        idleUntil("the first page", () -> titles(list).size() == 10);
        // newest first: the second notice is publish 12, which has two pictures
        ListView view = list.getRefreshableView();
        // List positions count the header views that titles() skips, so the position passed here
        // is not an index into the titles list.
        view.performItemClick(null, 2, 2);
        RedPoliceNoticeDetailActivity detail = follow(notices, RedPoliceNoticeDetailActivity.class);
        assertEquals("红袖标公告12", text(detail, R.id.title));
        assertEquals("2024-02-22", text(detail, R.id.time));
        ListView pictures = detail.findViewById(R.id.list);
        assertEquals(2, pictures.getCount());

        HxbPublishPictures second = (HxbPublishPictures) pictures.getItemAtPosition(1);
        // Clicks the picture read at position 1 above; its URL must reach BigImageActivity as the
        // bitmap extra.
        pictures.performItemClick(null, 1, 1);
        BigImageActivity big = follow(detail, BigImageActivity.class);
        assertEquals(second.getPictureUrl(), big.getIntent().getStringExtra("bitmap"));
        // Tapping the big image must close the screen.
        big.findViewById(R.id.imageview).performClick();
        assertTrue(big.isFinishing());

        // A detail screen opened for an id with no publish must show the no-data toast and leave
        // the title empty.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), RedPoliceNoticeDetailActivity.class).putExtra("HxbPublishId", 999L);
        RedPoliceNoticeDetailActivity none = launch(RedPoliceNoticeDetailActivity.class, unknown);
        idleUntil("the refusal", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(none, R.id.title));
    }

    @Test
    public void qrCardShowsNameLevelAndAsksForTheQrOfTheMember() {
        login(0);
        RedPolicePictureActivity card = launch(RedPolicePictureActivity.class);
        idleUntil("the card", () -> text(card, R.id.tv_name).length() > 0);
        assertEquals("张三", text(card, R.id.tv_name));
        assertEquals(R.drawable.star_three, starOf(card.findViewById(R.id.iv_level)));
        // the loader keys the request by URL and view size
        String expected = "http://s.jiathis.com/qrcode.php?url=" + server.base() + "/whpus/qrCodeScan/getHxb?hxbId=7_";
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) card.findViewById(R.id.iv_qr));
        assertTrue(loading, loading.startsWith(expected));
    }

    /**
     * Counts only data rows, leaving out the header and footer views the pull-to-refresh list
     * adds.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void unitsListPagesThroughTheServersUnits() throws Exception {
        // Adds five copies of the first unit, named 新单位0 to 新单位4. clone keeps the renaming off the
        // original entry, which must still read 江汉区志愿者协会.
        JSONArray units = server.data().getJSONArray("units");
        for (int i = 0; i < 5; i++) {
            JSONObject unit = (JSONObject) units.getJSONObject(0).clone();
            unit.put("unitName", "新单位" + i);
            units.add(unit);
        }
        RedPoliceCompanyActivity screen = launch(RedPoliceCompanyActivity.class);
        PullToRefreshListView pulled = screen.findViewById(R.id.list);
        ListView list = pulled.getRefreshableView();
        idleUntil("the first page", () -> rows(list) == 10);
        assertEquals("江汉区志愿者协会", ((CooperativeUnit) list.getItemAtPosition(list.getHeaderViewsCount())).getUnitName());
        pull(pulled, true);
        // Three rows on the second page mean 13 units in all, so there were 8 before the copies.
        // The second page starts at index 10, which is the third copy, 新单位2.
        idleUntil("the second page", () -> rows(list) == 3);
        assertEquals("新单位2", ((CooperativeUnit) list.getItemAtPosition(list.getHeaderViewsCount())).getUnitName());
        // Pulling down reloads from the first page, ten rows again.
        pull(pulled, false);
        idleUntil("the first page again", () -> rows(list) == 10);
    }

    @Test
    public void sortComparatorPutsNewerFirstAndTreatsMissingDatesAsEqual() {
        // HxbSortComparator orders by publish date, newest first. It gives 0 when either date is
        // missing or both are equal, and Collections.sort is stable, so such pairs keep their
        // order.
        HxbPublish older = new HxbPublish(), newer = new HxbPublish(), undated = new HxbPublish();
        older.setPublishDate(Timestamp.valueOf("2024-01-01 00:00:00"));
        newer.setPublishDate(Timestamp.valueOf("2024-02-01 00:00:00"));
        List<HxbPublish> list = new ArrayList<>(Arrays.asList(older, newer));
        Collections.sort(list, new HxbSortComparator());
        assertEquals(Arrays.asList(newer, older), list);
        assertEquals(0, new HxbSortComparator().compare(undated, newer));
        HxbPublish sameTime = new HxbPublish();
        sameTime.setPublishDate(Timestamp.valueOf("2024-01-01 00:00:00"));
        assertEquals(0, new HxbSortComparator().compare(older, sameTime));
    }
}
