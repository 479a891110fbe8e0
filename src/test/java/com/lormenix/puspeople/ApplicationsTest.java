/*
 * Drives the application forms end to end against the back end held in server. Each form is filled
 * through fill, which types a name, an ID card number and a phone number and then clicks submit.
 * The result is read back from the popup, a toast or server.data(), where stored returns the list
 * filed under one request name. The tests cover navigation from the border choice screen,
 * successful submission for seven form screens, client-side refusals, a refusal from the server,
 * an unreachable URL and the DataUtil helpers.
 */
package com.lormenix.puspeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lormenix.puspeople.UI.activity.BorderChoiceActivity;
import com.lormenix.puspeople.UI.activity.BorderHMapplicationActivity;
import com.lormenix.puspeople.UI.activity.BorderOrdinaryApplicationActivity;
import com.lormenix.puspeople.UI.activity.BorderOutsideApplicationActivity;
import com.lormenix.puspeople.UI.activity.BorderTaiapplicationActivity;
import com.lormenix.puspeople.UI.activity.CertificationActivity;
import com.lormenix.puspeople.UI.activity.IDeclareRentActivity;
import com.lormenix.puspeople.UI.activity.IndexActivity;
import com.lormenix.puspeople.UI.activity.LiveProveApplyFormActivity;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ApplicationsTest extends AppTestBase {

    /**
     * Sets all three fields before clicking, so the activity's checks see the new values. Every
     * form driven here uses the same ids: name, id_card, phone and submit.
     */
    private static void fill(Activity form, String name, String idCard, String phone) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.id_card)).setText(idCard);
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
        form.findViewById(R.id.submit).performClick();
    }

    /**
     * When no array is filed under kind, the null is replaced by an empty array, so callers can
     * compare size() directly.
     */
    private static JSONArray stored(String kind) {
        JSONArray list = server.data().getJSONObject("applications").getJSONArray(kind);
        return list == null ? new JSONArray() : list;
    }

    @Test
    public void borderChoicesOpenTheirScreensAndTheOutsideImageBlinks() {
        // Starts at the home screen and uses its button, so the choice screen is reached through
        // the intent the app itself starts.
        IndexActivity index = launch(IndexActivity.class);
        index.findViewById(R.id.border_choice).performClick();
        BorderChoiceActivity choice = follow(index, BorderChoiceActivity.class);
        ImageButton outside = choice.findViewById(R.id.outside_application);
        // The outside button's image alternates. Waiting first for exit_image04 and then for
        // border1 shows that it both swaps and swaps back on its own.
        idleUntil("the first swap", () -> shadowOf(outside.getDrawable()).getCreatedFromResId() == R.mipmap.exit_image04);
        idleUntil("the swap back", () -> shadowOf(outside.getDrawable()).getCreatedFromResId() == R.mipmap.border1);

        // Each row pairs a button id with the activity that button must start. The casts of
        // button[0] and button[1] below follow this layout.
        Object[][] buttons = {{R.id.border_ordinaryapplication, BorderOrdinaryApplicationActivity.class},
                {R.id.border_hmapplication, BorderHMapplicationActivity.class},
                {R.id.border_taiapplication, BorderTaiapplicationActivity.class},
                {R.id.outside_application, BorderOutsideApplicationActivity.class}};
        // All four clicks are made on the same choice screen, so that screen must stay open after
        // starting each form.
        for (Object[] button : buttons) {
            choice.findViewById((Integer) button[0]).performClick();
            @SuppressWarnings("unchecked")
            Activity form = follow(choice, (Class<Activity>) button[1]);
            // A non-empty title shows that the form's layout was inflated and its title was set.
            assertTrue(((TextView) form.findViewById(R.id.tv_title)).getText().length() > 0);
        }

        // A separate instance is built and torn down to check that the image stops changing once
        // the screen is destroyed.
        ActivityController<BorderChoiceActivity> left = Robolectric.buildActivity(BorderChoiceActivity.class).setup();
        ImageButton blinking = left.get().findViewById(R.id.outside_application);
        left.pause().stop().destroy();
        // After a short settle the drawable is sampled, and 1.5 s of further idling must leave it
        // unchanged.
        idleFor(100);
        int shown = shadowOf(blinking.getDrawable()).getCreatedFromResId();
        idleFor(1500);
        assertEquals(shown, shadowOf(blinking.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachFilledFormIsStoredByTheServerAndThePopupShowsItsMessage() {
        // login(0) signs in the user whose id, 1, each stored application must carry.
        login(0);
        // Each row gives the form activity, the request name under which the server files the
        // submission, and the popup text expected after success.
        Object[][] forms = {
                {BorderOrdinaryApplicationActivity.class, "addCommonApply", "您的出入境证件申请已提交，请等待审核"},
                {BorderHMapplicationActivity.class, "addHkmacaoApply", "您的港澳签注申请已提交，请等待审核"},
                {BorderTaiapplicationActivity.class, "addTaiwanApply", "您的赴台通行证申请已提交，请等待审核"},
                {BorderOutsideApplicationActivity.class, "addForeignDeclare", "您的外国人才备案申请已提交，请等待审核"},
                {CertificationActivity.class, "addCertification", "您的认证申请已提交，请等待审核"},
                {IDeclareRentActivity.class, "addMyDeclareing", "您的租房申报已提交，请等待审核"},
                {LiveProveApplyFormActivity.class, "addResidentPermitApply", "您的居住证明申请已提交，请等待审核"}};
        for (Object[] f : forms) {
            @SuppressWarnings("unchecked")
            Activity form = launch((Class<Activity>) f[0]);
            // The ID card value has 18 characters and is accepted. Compare the 17-digit value that
            // the server refuses in theServersRefusalIsShownAndTheFormStays.
            fill(form, "张三", "420102199001011234", "13800000001");
            // Each kind is stored under its own array, so a size of exactly one means this form's
            // submission arrived once.
            idleUntil(f[1] + " to be stored", () -> stored((String) f[1]).size() == 1);
            idleUntil("the popup", () -> f[2].equals(popupMessageOrNull()));
            JSONObject application = stored((String) f[1]).getJSONObject(0);
            assertEquals("张三", application.getString("name"));
            assertEquals("13800000001", application.getString("phone"));
            assertEquals(1, application.getIntValue("userId"));
            // Dismissing the success popup closes the form, which isFinishing then confirms.
            clickIKnow();
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void incompleteFieldsAndBadPhonesAreRefusedWithoutSending() throws Exception {
        // No login is done here, because every refusal below happens before anything reaches the
        // server.
        BorderHMapplicationActivity form = launch(BorderHMapplicationActivity.class);
        // Checks run in field order. An empty name is reported first, then an empty phone, then a
        // 10-digit phone, one short of the 11 required.
        fill(form, "", "420102199001011234", "13800000001");
        assertEquals("姓名信息填写不完整", popupMessage());
        clickIKnow();
        fill(form, "张三", "420102199001011234", "");
        assertEquals("联系电话信息填写不完整", popupMessage());
        clickIKnow();
        fill(form, "张三", "420102199001011234", "1380000000");
        assertEquals("电话号码位数不正确，请填写11位电话号码", popupMessage());
        clickIKnow();
        // The pause gives any request started in the background time to reach the server before
        // the form and the stored data are checked.
        Thread.sleep(300);
        idleUntil("the main looper", () -> true);
        assertFalse(form.isFinishing());
        // The applications object is still empty, so none of the three submits reached the server.
        assertTrue(server.data().getJSONObject("applications").isEmpty());
    }

    @Test
    public void theServersRefusalIsShownAndTheFormStays() {
        BorderTaiapplicationActivity form = launch(BorderTaiapplicationActivity.class);
        // This ID card has 17 digits, one short of the 18 used elsewhere. The server refuses it,
        // its message appears in the popup, and the form stays open.
        fill(form, "张三", "42010219900101123", "13800000001");
        idleUntil("the refusal", () -> "身份证号格式不正确".equals(popupMessageOrNull()));
        clickIKnow();
        assertFalse(form.isFinishing());
    }

    @Test
    public void noConnectionShowsTheToast() throws Exception {
        // Pointing this one URL at port 1 on the loopback address makes the connection fail. The
        // form then reports the failure with a toast and opens no popup.
        pointUrl("ADD_COMMON_APPLY", "http://127.0.0.1:1/whpus_people/people/eaecommon/addCommonApply");
        BorderOrdinaryApplicationActivity form = launch(BorderOrdinaryApplicationActivity.class);
        fill(form, "张三", "420102199001011234", "13800000001");
        idleUntil("the toast", () -> "服务器开小差了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(popupMessageOrNull());
    }

    @Test
    public void dataUtilRules() {
        // list2String joins the items with commas and gives an empty string for an empty list.
        assertEquals("", DataUtil.list2String(Collections.<String>emptyList()));
        assertEquals("a,b,c", DataUtil.list2String(Arrays.asList("a", "b", "c")));
        // convert rounds to two decimals: 2.346 becomes 2.35 and -1.004 becomes -1.0. Both are
        // compared with zero tolerance.
        assertEquals(2.35, DataUtil.convert(2.346), 0);
        assertEquals(-1.0, DataUtil.convert(-1.004), 0);
        // getDataFromJSON returns the data member as JSON text when success is true, and an empty
        // string when success is false.
        assertEquals("[1,2]", DataUtil.getDataFromJSON("{\"success\":true,\"data\":[1,2]}"));
        assertEquals("", DataUtil.getDataFromJSON("{\"success\":false,\"message\":\"x\"}"));

        // A launched activity supplies the context that is passed to the check helpers.
        CertificationActivity context = launch(CertificationActivity.class);
        TextView text = new TextView(context);
        EditText edit = new EditText(context);
        // As asserted here, checkTextView returns true for an empty view, with or without a field
        // label, and false once the view holds text.
        assertTrue(DataUtil.checkTextView(context, text));
        assertTrue(DataUtil.checkTextView(context, edit, "姓名"));
        text.setText("x");
        assertFalse(DataUtil.checkTextView(context, text, "姓名"));
        text.setText("138000000012");
        assertTrue(DataUtil.checkTel(context, text));
        edit.setText("138000000012");
        assertFalse(DataUtil.checkTel(context, edit));
        edit.setText("13800000001234");
        assertTrue(DataUtil.checkTel(context, edit));
    }
}
