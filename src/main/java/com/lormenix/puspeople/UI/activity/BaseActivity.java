/*
 * Activity base that returns itself as the Context and owns one progress dialog, built lazily and
 * not cancelable, which subclasses show and hide around submissions.
 */
package com.lormenix.puspeople.UI.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 各界面的基类，提供提交中的等待框
 */
public class BaseActivity extends Activity {
    private ProgressDialog commitingDialog;

    public Context getContext() {
        return this;
    }

    public void showCommitingDialog() {
        // Built on the first show and reused afterwards, so repeated calls share one dialog.
        if (commitingDialog == null) {
            commitingDialog = new ProgressDialog(this);
            commitingDialog.setMessage("正在提交，请稍候...");
            commitingDialog.setCancelable(false);
        }
        commitingDialog.show();
    }

    public void hideCommitingDialog() {
        // Handles hide being called before any show.
        if (commitingDialog != null) {
            commitingDialog.dismiss();
        }
    }
}
