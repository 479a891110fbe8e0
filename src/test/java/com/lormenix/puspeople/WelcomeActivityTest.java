package com.lormenix.puspeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.lormenix.puspeople.UI.activity.IndexActivity;
import com.lormenix.puspeople.UI.activity.WelcomeActivity;
import com.lormenix.puspeople.model.Dao.DictionaryAddrDao;
import com.lormenix.puspeople.model.Dao.DictionaryDao;
import com.lormenix.puspeople.puspeople.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends AppTestBase {

    @Test
    public void launcherOpensWelcomeThatFillsDictionariesAndReachesIndex() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);

        WelcomeActivity welcome = launch(WelcomeActivity.class, main);
        assertNotNull(welcome.findViewById(android.R.id.content));
        assertTrue(welcome.getWindow().getDecorView().findViewById(android.R.id.content).isShown());
        IndexActivity index = follow(welcome, IndexActivity.class);
        assertTrue(welcome.isFinishing());
        assertNotNull(index.findViewById(R.id.appoint_content));

        int dictionaries = server.data().getJSONArray("dictionary").size();
        assertEquals(dictionaries, DictionaryDao.getInstance(welcome).getDataBaseCount());
        assertEquals(server.data().getJSONArray("addressDictionary").size(),
                DictionaryAddrDao.getInstance(welcome).getDataBaseCount());
    }
}
