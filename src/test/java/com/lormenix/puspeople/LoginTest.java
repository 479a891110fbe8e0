/*
 * Covers signing in, the password reset by SMS code, and the UserManager helpers that read the
 * stored user. Sign-in tests reach the login screen through the home screen's button with
 * clickLoginOnIndex, and submit fills the account and password and clicks. Success is judged by
 * the screen finishing and the user being saved through UserManager. The reset tests read the
 * issued code from server.codes and use pointUrl with missing() to make one request fail.
 */
package com.lormenix.puspeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.lormenix.puspeople.UI.activity.ForgetPasswordActivity;
import com.lormenix.puspeople.UI.activity.IndexActivity;
import com.lormenix.puspeople.UI.activity.LoginActivity;
import com.lormenix.puspeople.model.bean.PeoplePusUserVM;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.PasswordUtils;
import com.lormenix.puspeople.util.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Going through the home button also checks that it starts LoginActivity, which follow then
     * returns.
     */
    private static LoginActivity clickLoginOnIndex() {
        IndexActivity index = launch(IndexActivity.class);
        index.findViewById(R.id.login).performClick();
        return follow(index, LoginActivity.class);
    }

    private static LoginActivity submit(String account, String password) {
        LoginActivity login = clickLoginOnIndex();
        ((EditText) login.findViewById(R.id.user_account)).setText(account);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void loginStoresTheUserAndGoesBackHome() {
        LoginActivity login = submit("13800000001", "123456");
        // Finishing shows that the server accepted the account. The fields checked next come from
        // the server's record for this account.
        idleUntil("login to finish", login::isFinishing);

        PeoplePusUserVM user = UserManager.getUserInfo(RuntimeEnvironment.getApplication());
        assertEquals(1, user.getUserId().intValue());
        assertEquals("张三", user.getName());
        assertEquals("13800000001", user.getUserName());
        assertEquals(11, user.getHabitantCertificationId().intValue());
        assertTrue(UserManager.isUser(RuntimeEnvironment.getApplication()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        // A wrong password keeps the screen open, shows the server's message in a popup and saves
        // no user.
        LoginActivity login = submit("13800000001", "000000");
        idleUntil("the refusal", () -> "用户名或密码错误".equals(popupMessageOrNull()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isUser(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void emptyFieldsAreNotSentAndTheLinkOpensForgetPassword() {
        LoginActivity login = clickLoginOnIndex();
        // With both fields empty the account is reported first. Once the account is filled, the
        // password is reported next.
        login.findViewById(R.id.login).performClick();
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.user_account)).setText("13800000001");
        login.findViewById(R.id.login).performClick();
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.forget_password).performClick();
        follow(login, ForgetPasswordActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        EditText account = forget.findViewById(R.id.user_account);
        Button getIdentify = forget.findViewById(R.id.get_identify);
        // Phone checks run before any request: first an empty number, then 10 digits, one short of
        // 11. server.codes staying empty shows that no code was requested.
        getIdentify.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        account.setText("1380000000");
        getIdentify.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.codes.isEmpty());

        account.setText("13800000002");
        getIdentify.performClick();
        // After a valid number the button shows a countdown, starting at 59 seconds left, and
        // stays unclickable while it runs.
        idleUntil("the countdown", () -> getIdentify.getText().toString().equals("剩余59秒"));
        assertFalse(getIdentify.isClickable());
        // server.codes maps the phone number to the code the server issued.
        String code = server.codes.get("13800000002");

        EditText password = forget.findViewById(R.id.user_password);
        EditText confirm = forget.findViewById(R.id.confirm_password);
        EditText identifyCode = forget.findViewById(R.id.identify_code);
        password.setText("abc123");
        // Mismatched passwords are refused with a toast.
        confirm.setText("abc124");
        identifyCode.setText(code);
        forget.findViewById(R.id.register_now).performClick();
        assertEquals("两次密码不一致!", ShadowToast.getTextOfLatestToast());

        confirm.setText("abc123");
        // Picks a six-digit code that cannot match: 000001 if the issued code is 000000, and
        // 000000 otherwise.
        identifyCode.setText(code.equals("000000") ? "000001" : "000000");
        forget.findViewById(R.id.register_now).performClick();
        // The wrong code is refused with a popup, and the screen stays open after it is dismissed.
        idleUntil("the wrong code refusal", () -> "验证码错误".equals(popupMessageOrNull()));
        clickIKnow();
        assertFalse(forget.isFinishing());

        identifyCode.setText(code);
        forget.findViewById(R.id.register_now).performClick();
        idleUntil("the reset", () -> "密码重置成功，请重新登录".equals(popupMessageOrNull()));
        // The server stores the MD5 of the new password for the second user, the one with this
        // phone number.
        assertEquals(PasswordUtils.encrypt_MD5("abc123"), server.data().getJSONArray("users").getJSONObject(1).getString("password"));
        clickIKnow();
        assertTrue(forget.isFinishing());

        // Signing in with the new password shows that the reset took effect on the server.
        LoginActivity login = submit("13800000002", "abc123");
        idleUntil("login with the new password", login::isFinishing);
        assertEquals("李四", UserManager.getUserInfo(login).getName());
    }

    @Test
    public void aFailedResetIsReportedAndLeavingStopsTheCountdown() throws Exception {
        // Built through a controller so the activity can be destroyed at the end while its
        // countdown is running.
        ActivityController<ForgetPasswordActivity> controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity forget = controller.get();
        Button getIdentify = forget.findViewById(R.id.get_identify);
        ((EditText) forget.findViewById(R.id.user_account)).setText("13800000002");
        getIdentify.performClick();
        idleUntil("the countdown", () -> getIdentify.getText().toString().equals("剩余59秒"));

        // Only the reset URL fails. The code was already issued, so every field is valid and the
        // failure comes from the request alone.
        pointUrl("POST_FORGET_PASSWORD", missing());
        ((EditText) forget.findViewById(R.id.user_password)).setText("abc123");
        ((EditText) forget.findViewById(R.id.confirm_password)).setText("abc123");
        ((EditText) forget.findViewById(R.id.identify_code)).setText(server.codes.get("13800000002"));
        Button reset = forget.findViewById(R.id.register_now);
        reset.performClick();
        // The reset button becomes clickable again once the failure is handled, and that is when
        // the toast is checked.
        idleUntil("the failure", reset::isClickable);
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());

        // After destruction and a short settle, 1.5 s of further idling must leave the countdown
        // text unchanged.
        controller.pause().stop().destroy();
        idleFor(100);
        String left = getIdentify.getText().toString();
        idleFor(1500);
        assertEquals(left, getIdentify.getText().toString());
    }

    @Test
    public void userManagerRules() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // With no login, no user is set and certification reads as CERTIFICATION_NEVER.
        assertFalse(UserManager.isUser(context));
        assertFalse(UserManager.isHxb(context));
        assertEquals(DataUtil.CERTIFICATION_NEVER, UserManager.isCertification(context));

        login(0);
        assertTrue(UserManager.isUser(context));
        assertTrue(UserManager.isHxb(context));
        assertEquals(DataUtil.CERTIFICATION_PASS, UserManager.isCertification(context));
        // For this user, setCheckState changes what isCertification reports: 8020100 gives
        // CERTIFICATION_CHECK and 8020300 gives CERTIFICATION_FAILE.
        UserManager.setCheckState(context, "8020100");
        assertEquals(DataUtil.CERTIFICATION_CHECK, UserManager.isCertification(context));
        UserManager.setCheckState(context, "8020300");
        assertEquals(DataUtil.CERTIFICATION_FAILE, UserManager.isCertification(context));

        // Clearing returns every reading to the logged-out state. getUserInfo then gives a user
        // whose id is -1 rather than null.
        UserManager.clearLoginUserInfo(context);
        assertFalse(UserManager.isUser(context));
        assertFalse(UserManager.isHxb(context));
        assertEquals(DataUtil.CERTIFICATION_NEVER, UserManager.isCertification(context));
        assertEquals(-1, UserManager.getUserInfo(context).getUserId().intValue());

        // For the second user isSepcial holds, and the same 8020300 state still reads as
        // CERTIFICATION_PASS.
        login(1);
        assertTrue(UserManager.isSepcial(context));
        UserManager.setCheckState(context, "8020300");
        assertEquals(DataUtil.CERTIFICATION_PASS, UserManager.isCertification(context));
    }
}
