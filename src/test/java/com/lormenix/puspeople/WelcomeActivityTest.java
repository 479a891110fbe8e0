/*
 * Starts WelcomeActivity under Robolectric and checks the startup path it takes before
 * IndexActivity. That path fills the general and address dictionaries into local databases and
 * downloads them again only when the server's address version changes. It also copes with an empty
 * or failing address service and offers an app update. Tests change the server's JSON data, or
 * point an app URL elsewhere with pointUrl, before launching, then compare the DAO row counts and
 * lookups with that data. Reaching IndexActivity through follow is the common check that startup
 * finished.
 */
package com.lormenix.puspeople;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.UI.activity.IndexActivity;
import com.lormenix.puspeople.UI.activity.WelcomeActivity;
import com.lormenix.puspeople.model.Dao.DictionaryAddrDao;
import com.lormenix.puspeople.model.Dao.DictionaryDao;
import com.lormenix.puspeople.util.DataUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * Launches the welcome screen and returns the IndexActivity it starts, so a startup path that
     * never reaches the index fails the caller.
     */
    private static IndexActivity startToIndex(Intent intent) {
        return follow(launch(WelcomeActivity.class, intent), IndexActivity.class);
    }

    /**
     * Number of rows startup stored in the local general dictionary; addressCount does the same
     * for addresses.
     */
    private static int dictionaryCount() {
        return DictionaryDao.getInstance(RuntimeEnvironment.getApplication()).getDataBaseCount();
    }

    private static int addressCount() {
        return DictionaryAddrDao.getInstance(RuntimeEnvironment.getApplication()).getDataBaseCount();
    }

    @Test
    public void launcherEntryFillsBothDictionariesAndReachesIndex() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher intent must resolve to WelcomeActivity, so this is the screen the app opens
        // with.
        assertEquals(WelcomeActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);

        WelcomeActivity welcome = launch(WelcomeActivity.class, main);
        assertTrue(welcome.findViewById(android.R.id.content).isShown());
        follow(welcome, IndexActivity.class);
        assertTrue(welcome.isFinishing());
        // Each local table must hold exactly as many rows as the matching server array.
        assertEquals(server.data().getJSONArray("dictionary").size(), dictionaryCount());
        assertEquals(server.data().getJSONArray("addressDictionary").size(), addressCount());
    }

    @Test
    public void onlyANewerAddressCodeDownloadsTheDictionariesAgain() {
        startToIndex(null);
        int dictionaries = dictionaryCount(), addresses = addressCount();
        // Adds one new entry to each server list but leaves addressVersion unchanged.
        server.data().getJSONArray("dictionary").add(JSON.parseObject(
                "{\"dictId\":99,\"dictCode\":\"7010405\",\"dictName\":\"已取消\",\"dictParentCode\":\"7010400\"}"));
        server.data().getJSONArray("addressDictionary").add(JSON.parseObject(
                "{\"addressId\":99,\"addressCode\":\"420103003\",\"streetLanesName\":\"前进街道\",\"addressParentCode\":\"420103\"}"));

        // With the address version unchanged, startup keeps the stored rows and never fetches the
        // new entries.
        startToIndex(null);
        assertEquals(dictionaries, dictionaryCount());
        assertEquals(addresses, addressCount());

        // Changing the address version makes startup download both lists again. The counts rise by
        // one rather than doubling, so the reload does not keep a second copy of the rows already
        // stored.
        server.data().put("addressVersion", "4");
        startToIndex(null);
        assertEquals(dictionaries + 1, dictionaryCount());
        assertEquals(addresses + 1, addressCount());
        assertEquals("已取消", DictionaryDao.getInstance(RuntimeEnvironment.getApplication()).selectNameByCode("7010405"));
    }

    @Test
    public void anEmptyAddressDictionaryOrAFailedAddressCheckStillReachesIndex() throws Exception {
        // Binds to a free loopback port (port 0) and answers every request with 200 and no body,
        // since a length of -1 sends none.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // Only the address dictionary URL goes to the empty server, so the general dictionary
            // still loads while the address table stays empty.
            pointUrl("ADDRESS_DICTIONARY", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            startToIndex(null);
        } finally {
            // Stopped in finally so the port is released even when startup fails.
            empty.stop(0);
        }
        assertEquals(server.data().getJSONArray("dictionary").size(), dictionaryCount());
        assertEquals(0, addressCount());

        // With the address check sent to missing(), startup must still reach IndexActivity.
        pointUrl("GET_ADDRESS_UPDATE_INFO", missing());
        startToIndex(null);
    }

    /**
     * Set by updateDialog so the update tests can read the activities the welcome screen starts.
     */
    private WelcomeActivity welcome;

    private AlertDialog updateDialog() {
        // Raising versionCode to 2.0 in the server's version data makes the welcome screen offer
        // an update.
        server.data().getJSONObject("version").put("versionCode", "2.0");
        welcome = launch(WelcomeActivity.class, null);
        // The null check comes first because no dialog may exist yet while idling.
        idleUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "新版本可用".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复若干问题"));
        return dialog;
    }

    @Test
    public void confirmingTheUpdateDownloadsTheApkAndAsksToInstallIt() throws Exception {
        AlertDialog dialog = updateDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // A lambda cannot assign a local variable, so the one-element array carries the started
        // intent out of the wait.
        idleUntil("the install intent", () -> (install[0] = shadowOf(welcome).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The file must sit in DataUtil.sdpath, and its name carries the 2.0 set in updateDialog.
        assertEquals(new File(DataUtil.sdpath, "pus2.0.apk"), apk);
        // server.apk builds the bytes from the file name and the current versionCode, so this
        // compares against what the server sends after updateDialog set 2.0.
        assertArrayEquals(server.apk("pus.apk"), Files.readAllBytes(apk.toPath()));
        // Nothing else, such as IndexActivity, may be started after the install intent.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void cancellingTheUpdateGoesOnToIndex() {
        AlertDialog dialog = updateDialog();
        // Declining the update continues the normal startup to IndexActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        follow(welcome, IndexActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void dictionaryLookups() {
        startToIndex(null);
        Context context = RuntimeEnvironment.getApplication();
        DictionaryDao dictionary = DictionaryDao.getInstance(context);
        assertEquals("已确认", dictionary.selectNameByCode("7010403"));
        // An unknown code gives null.
        assertNull(dictionary.selectNameByCode("9999999"));
        assertEquals("7010400", dictionary.selectCodeByName("预约状态"));
        // getChooseList takes a parent's name and getChooseListByCode takes its code; both return
        // the children's names in the order shown.
        assertArrayEquals(new String[]{"待审核", "已驳回", "已确认", "已完成"}, DataUtil.getChooseList(context, "预约状态"));
        assertArrayEquals(new String[]{"普通居民", "特殊人群"}, DataUtil.getChooseListByCode(context, "1010000"));

        DictionaryAddrDao addresses = DictionaryAddrDao.getInstance(context);
        assertEquals("江汉区", addresses.selectNameByCode("420103"));
        assertEquals("420103", addresses.selectCodeByNameAndParent(context, "江汉区", "武汉市"));
        // selectCodeByNameAndParent needs the parent name to match, so a wrong or unknown parent
        // gives null.
        assertNull(addresses.selectCodeByNameAndParent(context, "江汉区", "江汉区"));
        assertNull(addresses.selectCodeByNameAndParent(context, "江汉区", "无此市"));
        // An unknown name gives an empty array rather than null, and so does a street with no
        // children.
        assertEquals(0, DataUtil.getChooseAddrList(context, "无此区").length);
        assertEquals(0, DataUtil.getChooseList(context, "无此项").length);
        assertArrayEquals(new String[]{"民族街道", "花楼街道"}, DataUtil.getChooseAddrList(context, "江汉区"));
        assertEquals(0, DataUtil.getChooseAddrList(context, "民族街道").length);
    }
}
