/*
 * Shows a paged list of notices fetched over HTTP, lets the user page through them with pull
 * gestures, and opens a detail screen for a tapped notice. onCreate binds the list and calls init,
 * which installs an empty adapter, starts the first AsynGetHxbNoticeTask and registers the pull
 * listeners. Each pull adjusts start and runs a new task. The task fetches one page in the
 * background, and onPostExecute parses it, updates isFull and replaces the adapter's contents, so
 * the screen shows one page at a time. The fields start, limit, url and isFull are shared between
 * the listeners and the task.
 */
package com.lormenix.puspeople.UI.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.UI.adapter.PublishAdapter;
import com.lormenix.puspeople.model.bean.HxbPublish;
import com.lormenix.puspeople.model.parser.HxbSortComparator;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.ToastUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class RedPoliceNoticeActivity extends BaseActivity implements BackArrow,AdapterView.OnItemClickListener {
    private PullToRefreshListView list;
    PublishAdapter publishAdapter;
    /**
     * Address of the latest request, rebuilt from limit and start before each task runs.
     */
    private String url;
    /**
     * Offset of the page to fetch, kept a multiple of limit: 0, 10, 20 and so on.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * Set after every load: true when the last page held fewer than limit items. While true,
     * pulling up keeps start where it is.
     */
    private boolean isFull = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_police_notice);
        list = (PullToRefreshListView) findViewById(R.id.list);
        init();
        clickRegister();
    }
    private void init() {
        publishAdapter = new PublishAdapter(RedPoliceNoticeActivity.this, new ArrayList<HxbPublish>());
        list.setAdapter(publishAdapter);

        AsynGetHxbNoticeTask hxbNoticeTask = new AsynGetHxbNoticeTask();
        // The format receives limit and then start as strings, so the first request asks for 10
        // items from offset 0.
        url = String.format(NetUtil.GET_HXB_NOTIFY_LIMIT,""+limit,""+start);

        hxbNoticeTask.execute(url);
        // BOTH turns on pull-down as well as pull-up, each handled by the listener below.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Steps back one page, so start 20 becomes 10; at 0 it stays 0, and pulling down
                // on the first page just reloads it.
                if (start != 0)
                    start = start - limit;
                AsynGetHxbNoticeTask hxbNoticeTask = new AsynGetHxbNoticeTask();
                url = String.format(NetUtil.GET_HXB_NOTIFY_LIMIT,""+limit,""+start);
                hxbNoticeTask.execute(url);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // After a short page, start stays where it is and the same last page is fetched
                // again after the toast; otherwise start advances one page, for example from 0 to
                // 10.
                if (!isFull) {
                    start = start + limit;
                } else {
                    ToastUtils.showMessage(RedPoliceNoticeActivity.this, "没有数据啦");
                }
                AsynGetHxbNoticeTask hxbNoticeTask = new AsynGetHxbNoticeTask();
                url = String.format(NetUtil.GET_HXB_NOTIFY_LIMIT,""+limit,""+start);
                hxbNoticeTask.execute(url);
            }
        });
    }

    @Override
    public void backArrowClick(View v) {
        finish();
    }
    private void clickRegister() {
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(RedPoliceNoticeActivity.this,RedPoliceNoticeDetailActivity.class);
        Bundle bundle = new Bundle();
        // The list position runs one ahead of the adapter index, so position 1 maps to item 0. The
        // notice is passed as a Serializable extra under the key that the detail screen reads.
        bundle.putSerializable("HxbPublish",(HxbPublish)publishAdapter.getItem(position-1));
        in.putExtras(bundle);
        startActivity(in);
    }
    class AsynGetHxbNoticeTask extends AsyncTask<String, Integer , String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                Log.e("url",params[0]);
                HttpGet httpget = new HttpGet(params[0]);
                httpget.addHeader("Content-Type", "application/json");
                // Sends the request through the shared HTTP client held by the application object.
                HttpResponse response = MyApplication.getInstance().getHttpclient().execute(httpget);
                int statuCode = response.getStatusLine().getStatusCode();
                if (statuCode == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    result = reader.readLine();
                } else {
                    result = statuCode + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "error";
            }
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                Log.e("getPoliceNotice", s);
            }
            // Stops the pull indicator before parsing, so it ends even when parsing fails.
            list.onRefreshComplete();
            try {
                // If extraction or parsing throws, the catch below shows a toast and the adapter
                // keeps its previous items.
                List<HxbPublish> itemList = JSON.parseArray(
                        DataUtil.getDataFromJSON(s),
                        HxbPublish.class
                );
                // A short page marks the end of the data.
                if(itemList.size() != limit ){
                    isFull = true;
                } else {
                    isFull = false;
                }
                // An empty page leaves the previous items on screen; by this point isFull has
                // already been set to true, because 0 differs from limit.
                if ( itemList.size()  == 0 ) {
                    ToastUtils.showMessage(RedPoliceNoticeActivity.this,"没有数据啦");
                } else {
                    // Items are sorted with HxbSortComparator, and the new list replaces what the
                    // adapter shows rather than adding to it.
                    Collections.sort(itemList,new HxbSortComparator());
                    publishAdapter.setItemList(itemList);
                    publishAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DataUtil.toast(RedPoliceNoticeActivity.this, "暂无数据");
            }
        }
    }

}
