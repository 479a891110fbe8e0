/*
 * Shared form screen behind several application types: each subclass only passes a title, a
 * submission URL and a success message to the constructor. onCreate shows the title and wires the
 * submit button. submit validates the three fields and posts them, together with the logged-in
 * user's id, through AsyBorderTask on the thread pool.
 */
package com.lormenix.puspeople.UI.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.Interface.IActivity;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.UserManager;
import com.lormenix.puspeople.util.http.AsyBorderTask;

/**
 * 各类申请共用的表单：姓名、身份证号、联系电话，校验后以JSON提交到url
 */
public abstract class ApplyFormActivity extends BaseActivity implements IActivity, BackArrow {
    /**
     * Set once by the subclass constructor and read later in onCreate and submit.
     */
    private String title, url, content;
    private EditText name, idCard, phone;

    /**
     * content为提交成功后的提示，为null时使用AsyBorderTask的默认提示
     */
    protected ApplyFormActivity(String title, String url, String content) {
        this.title = title;
        this.url = url;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_form);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        name = (EditText) findViewById(R.id.name);
        idCard = (EditText) findViewById(R.id.id_card);
        phone = (EditText) findViewById(R.id.phone);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // A true result from a DataUtil check blocks the submission, and the || chain stops at the
        // first one, so checkTel runs only after the phone field passes its own check.
        if (DataUtil.checkTextView(this, name, "姓名") || DataUtil.checkTextView(this, idCard, "身份证号")
                || DataUtil.checkTextView(this, phone, "联系电话") || DataUtil.checkTel(this, phone)) {
            return;
        }
        // The body is the JSON text of userId, name, idCard and phone; the URL is passed
        // separately as the execute argument.
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.getUserInfo(this).getUserId());
        json.put("name", name.getText().toString());
        json.put("idCard", idCard.getText().toString());
        json.put("phone", phone.getText().toString());
        AsyBorderTask task = content == null ? new AsyBorderTask(this, json.toJSONString())
                : new AsyBorderTask(this, json.toJSONString(), content);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Left empty; this form has no picture to show.
     */
    @Override
    public void displayPic(String s) {
    }

    @Override
    public void backArrowClick(View v) {
        finish();
    }
}
