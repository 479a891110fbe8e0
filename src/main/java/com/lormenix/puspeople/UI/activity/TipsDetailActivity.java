/*
 * Shows one notice. onCreate fills the notice URL with the jumpId extra from the launching Intent
 * and starts AsynGetNoticeTask on the thread pool. The task fetches the raw reply, and
 * onPostExecute unwraps the success envelope and copies the notice title, time and content into
 * three TextViews.
 */
package com.lormenix.puspeople.UI.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.model.bean.Json.Data;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.NetWorkUtils;
import com.lormenix.puspeople.util.ToastUtils;

import java.net.SocketTimeoutException;

/**
 * 显示jumpId对应的警察通告
 */
public class TipsDetailActivity extends BaseActivity implements BackArrow {
    private TextView title, time, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_detail);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        // Started in onCreate, so every creation of the activity, recreation included, fetches the
        // notice again.
        new AsynGetNoticeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format(NetUtil.GET_NOTICE_BY_ID, getIntent().getStringExtra("jumpId")));
    }

    @Override
    public void backArrowClick(View v) {
        finish();
    }

    class AsynGetNoticeTask extends AsyncTask<String, Void, String> {
        /**
         * A socket timeout yields null, which onPostExecute reports as a network error.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("TipsDetail", params[0]);
                return NetWorkUtils.getStrFromUrl(params[0]);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (s == null) {
                ToastUtils.showNetErrorMg(TipsDetailActivity.this);
                return;
            }
            Data data = JSON.parseObject(s, Data.class);
            // A reply whose success flag is false shows a no-data toast and leaves the three
            // fields as laid out.
            if (!data.isSuccess()) {
                ToastUtils.showMessage(TipsDetailActivity.this, "暂无数据");
                return;
            }
            // data holds the notice as a JSON object string; fastjson's getString returns null for
            // any key that is absent.
            JSONObject notice = JSON.parseObject(data.getData());
            title.setText(notice.getString("noticeTitle"));
            time.setText(notice.getString("noticeTime"));
            content.setText(notice.getString("noticeContent"));
        }
    }
}
