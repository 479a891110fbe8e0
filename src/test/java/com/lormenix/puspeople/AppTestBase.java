package com.lormenix.puspeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lormenix.puspeople.model.Dao.DictionaryAddrDao;
import com.lormenix.puspeople.model.Dao.DictionaryDao;
import com.lormenix.puspeople.model.bean.PeoplePusUserVM;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.UserManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import whpus.StubServer;

/**
 * Runs each test against the stand-in back end (stubs/server), reset to its seed data, on this
 * machine; the app's address comes from the puspeople.server property, set before NetUtil loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("puspeople.server", server.base());
        }
        server.reset();
        // the DAOs are singletons that keep the context of the test that first made them
        for (Class<?> dao : new Class<?>[]{DictionaryDao.class, DictionaryAddrDao.class}) {
            Field f = dao.getDeclaredField("dictionaryDao");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static final Map<String, Object> savedUrls = new HashMap<>();

    /** Points a NetUtil URL elsewhere until the test ends. */
    protected static void pointUrl(String name, String url) throws Exception {
        Field f = NetUtil.class.getField(name);
        savedUrls.putIfAbsent(name, f.get(null));
        f.set(null, url);
    }

    /** A path the stand-in does not serve: it answers 404. */
    protected static String missing() {
        return server.base() + "/whpus_people/missing/";
    }

    @After
    public void restoreUrls() throws Exception {
        for (Map.Entry<String, Object> e : savedUrls.entrySet()) {
            NetUtil.class.getField(e.getKey()).set(null, e.getValue());
        }
        savedUrls.clear();
    }

    /** Runs the main looper for a while, as the system would while the user waits. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil("the time to pass", () -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper, as the system would, until the condition holds (AsyncTasks run on real threads). */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits for the activity to start another one, checks which, and starts it as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        idleUntil(expected.getSimpleName() + " to be started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return launch(expected, next[0]);
    }

    /** Stores a seeded user as LoginActivity does after a successful login. */
    protected static PeoplePusUserVM login(int index) {
        PeoplePusUserVM user = JSON.parseObject(server.data().getJSONArray("users").getString(index), PeoplePusUserVM.class);
        UserManager.setUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The message of the PopUpIKnow popup shown last. */
    protected static String popupMessage() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        return ((TextView) popup.getContentView().findViewById(R.id.tv_message)).getText().toString();
    }

    protected static String popupMessageOrNull() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popupMessage();
    }

    protected static void clickIKnow() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View button = popup.getContentView().findViewById(R.id.btn_i_know);
        button.performClick();
    }

    /** What PullToRefresh does when a pull from the start (or from the end) is released past its header. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pull(PullToRefreshBase view, boolean fromEnd) throws Exception {
        Field single = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        Field both = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        single.setAccessible(true);
        both.setAccessible(true);
        view.setRefreshing(false);
        if (single.get(view) != null) {
            ((PullToRefreshBase.OnRefreshListener) single.get(view)).onRefresh(view);
        } else if (fromEnd) {
            ((PullToRefreshBase.OnRefreshListener2) both.get(view)).onPullUpToRefresh(view);
        } else {
            ((PullToRefreshBase.OnRefreshListener2) both.get(view)).onPullDownToRefresh(view);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
