/*
 * Binds the seven view fields of ForgetPasswordActivity to their layout views and clears them
 * again. inject looks up each id in the source and casts it to the field's type, and reset sets
 * every field back to null so the activity stops holding the views.
 */
package com.lormenix.puspeople.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormenix.puspeople.puspeople.R;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity> implements ButterKnife.Injector<T> {

    /**
     * Each pair of calls looks up one id and casts it. The quoted field name is used only in the
     * error raised when a view is missing or of the wrong type. The fields are assigned directly,
     * so they must not be private.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.to_login, "field 'toLogin'");
        target.toLogin = finder.castView(view, R.id.to_login, "field 'toLogin'");
        view = finder.findRequiredView(source, R.id.user_account, "field 'userAccount'");
        target.userAccount = finder.castView(view, R.id.user_account, "field 'userAccount'");
        view = finder.findRequiredView(source, R.id.user_password, "field 'userPassword'");
        target.userPassword = finder.castView(view, R.id.user_password, "field 'userPassword'");
        view = finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'");
        target.confirmPassword = finder.castView(view, R.id.confirm_password, "field 'confirmPassword'");
        view = finder.findRequiredView(source, R.id.identify_code, "field 'identifyCode'");
        target.identifyCode = finder.castView(view, R.id.identify_code, "field 'identifyCode'");
        view = finder.findRequiredView(source, R.id.get_identify, "field 'getIdentify'");
        target.getIdentify = finder.castView(view, R.id.get_identify, "field 'getIdentify'");
        view = finder.findRequiredView(source, R.id.register_now, "field 'registerNow'");
        target.registerNow = finder.castView(view, R.id.register_now, "field 'registerNow'");
    }

    @Override public void reset(T target) {
        target.toLogin = null;
        target.userAccount = null;
        target.userPassword = null;
        target.confirmPassword = null;
        target.identifyCode = null;
        target.getIdentify = null;
        target.registerNow = null;
    }
}
