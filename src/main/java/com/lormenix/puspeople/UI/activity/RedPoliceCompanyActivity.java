/*
 * Lists cooperative units one page at a time in a pull-to-refresh list. init loads the page at
 * offset 0. Pulling down steps back one page, and pulling up moves forward one page unless the
 * last reply was short. Each pull starts a new AsynGetHxbUnitTask with a URL built from limit and
 * start, and its onPostExecute sets isFull from the reply size and passes the page to the adapter.
 * The refresh listener and the task share start and isFull.
 */
package com.lormenix.puspeople.UI.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.UI.adapter.CooperativeAdapter;
import com.lormenix.puspeople.model.bean.CooperativeUnit;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.ToastUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * 合作单位
 */
public class RedPoliceCompanyActivity extends BaseActivity implements BackArrow {

    private PullToRefreshListView list;
    CooperativeAdapter cooperativeAdapter;
    private String url;
    /**
     * Offset of the requested page. It only moves in steps of limit, and pull-down never takes it
     * below 0.
     */
    private int start = 0;
    /**
     * Page size. onPostExecute treats a reply with exactly limit items as a full page.
     */
    private int limit = 10;
    /**
     * True after any reply whose size differs from limit. While it holds, pull-up does not advance
     * start.
     */
    private boolean isFull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_police_company);
        list = (PullToRefreshListView) this.findViewById(R.id.list);
        init();

    }

    private void init() {
        cooperativeAdapter = new CooperativeAdapter(this, new ArrayList<CooperativeUnit>());
        list.setAdapter(cooperativeAdapter);
        AsynGetHxbUnitTask hxbUnitTask = new AsynGetHxbUnitTask();
        // NetUtil.GET_HXB_UNIT is filled with limit first and then start.
        url = String.format(NetUtil.GET_HXB_UNIT, limit, start);
        hxbUnitTask.execute(url);


        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // For example, start 20 becomes 10. At 0 the first page is simply fetched again.
                if (start != 0)
                    start -= limit;
                AsynGetHxbUnitTask hxbUnitTask = new AsynGetHxbUnitTask();
                url = String.format(NetUtil.GET_HXB_UNIT, limit, start);
                hxbUnitTask.execute(url);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // For example, start 10 with isFull false becomes 20. With isFull true, start
                // stays put and the same page is fetched again after the toast.
                if (!isFull)
                    start += limit;
                else
                    ToastUtils.showMessage(RedPoliceCompanyActivity.this, "没有数据啦");
                AsynGetHxbUnitTask hxbUnitTask = new AsynGetHxbUnitTask();
                url = String.format(NetUtil.GET_HXB_UNIT, limit, start);
                hxbUnitTask.execute(url);
            }
        });
    }

    @Override
    public void backArrowClick(View v) {
        finish();
    }


    /**
     * 获取合作单位异步任务
     */
    class AsynGetHxbUnitTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the first line of the body on HTTP 200, the status code as text on any other
            // status, and "error" when anything throws.
            String res;

            try {
                Log.e("url", params[0]);
                HttpGet httpget = new HttpGet(params[0]);
                httpget.addHeader("Content-Type", "application/json");

                HttpResponse response = MyApplication.getInstance().getHttpclient().execute(httpget); //发送GET请求
                int code = response.getStatusLine().getStatusCode();
                if (code == 200) {
                    HttpEntity entity = response.getEntity(); //获取服务端响应实体，即json字符串
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(is));
                    // Only the first line is read, so the JSON reply is expected to fit on one
                    // line.
                    res = reader.readLine();
                } else
                    res = code + "";
            } catch (Exception e) {
                e.printStackTrace();
                res = "error";
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null)
                Log.e("getPoliceComapny", s);
            // Called before parsing so the refresh indicator stops even when the reply fails to
            // parse.
            list.onRefreshComplete();
            try {
                // The status-code or "error" strings from doInBackground go through the same
                // parse. When parsing throws, the catch shows "暂无数据" and isFull keeps its old
                // value.
                List<CooperativeUnit> itemList = JSON.parseArray(DataUtil.getDataFromJSON(s), CooperativeUnit.class); //转为实体
                // Any reply size other than limit marks the list as complete, and that includes
                // an empty reply.
                if (itemList.size() != limit) {
                    isFull = true;
                } else {
                    isFull = false;
                }
                // An empty reply shows a toast and leaves the adapter unchanged.
                if (itemList.size() == 0) {
                    ToastUtils.showMessage(RedPoliceCompanyActivity.this, "没有数据啦");
                } else {
                    cooperativeAdapter.setItemList(itemList);
                    cooperativeAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DataUtil.toast(RedPoliceCompanyActivity.this, "暂无数据");
            }
        }
    }

}
