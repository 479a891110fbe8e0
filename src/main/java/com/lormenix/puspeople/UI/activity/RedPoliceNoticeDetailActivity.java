/*
 * Displays one notice, with its title, details, publish date and a list of pictures, and opens a
 * tapped picture on its own screen. onCreate injects the views, then getData either takes a notice
 * passed in the Intent or downloads it by id with AsynGetHxbPublishTask. Both paths end in init,
 * which fills the views from the shared hxbPublish field. The click handler from clickRegister
 * reads hxbPublish only when an item is tapped, so taps depend on init having filled the list
 * first.
 */
package com.lormenix.puspeople.UI.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.UI.adapter.PublishPictureAdapter;
import com.lormenix.puspeople.model.bean.HxbPublish;
import com.lormenix.puspeople.model.bean.Json.Data;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.NetWorkUtils;
import com.lormenix.puspeople.util.ToastUtils;

import java.net.SocketTimeoutException;

public class RedPoliceNoticeDetailActivity extends Activity implements BackArrow ,View.OnClickListener{
    HxbPublish hxbPublish;
    private PublishPictureAdapter publishAdapter;
    @InjectView(R.id.title)TextView title;
    @InjectView(R.id.time)TextView time;
    @InjectView(R.id.content)TextView content;
    @InjectView(R.id.list)ListView list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxb_publish_detail);
        ButterKnife.inject(this);
        getData();
        clickRegister();
    }
    private void getData() {
        // Prefers the whole notice passed in by the list screen; without it, the id extra is used,
        // defaulting to 1 when absent.
        hxbPublish = (HxbPublish) getIntent().getSerializableExtra("HxbPublish");
        if (hxbPublish == null) {
            AsynGetHxbPublishTask asynGetHxbPublishTask = new AsynGetHxbPublishTask(getIntent().getLongExtra("HxbPublishId",1));
            // Runs on the thread pool executor, so it is not queued behind other AsyncTasks on the
            // serial executor.
            asynGetHxbPublishTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            init();
        }
    }
    private void init() {
        title.setText(hxbPublish.getTitle());
        content.setText(hxbPublish.getDetails());
        // The time view is set only when a date exists; otherwise it keeps its layout text.
        if (hxbPublish.getPublishDate() != null) {
            time.setText(DataUtil.DATE_FORMAT.format(hxbPublish.getPublishDate()));
        }
        // The notice's picture list backs the adapter and is also indexed by the click handler
        // below, so both stay in step.
        publishAdapter = new PublishPictureAdapter(RedPoliceNoticeDetailActivity.this, hxbPublish.getPictures());
        list.setAdapter(publishAdapter);
        publishAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void backArrowClick(View v) {
        finish();
    }
    private void clickRegister() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(RedPoliceNoticeDetailActivity.this,BigImageActivity.class);
                // The plain ListView has no header row, so i indexes the picture list directly;
                // the picture URL is passed under the key "bitmap".
                intent.putExtra("bitmap",hxbPublish.getPictures().get(i).getPictureUrl());
                startActivity(intent);
            }
        });
    }

    class AsynGetHxbPublishTask extends AsyncTask<Void,Void,String>{
        private Long id;
        public AsynGetHxbPublishTask(Long id){
            this.id = id;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... voids) {
            // Stays null on a socket timeout, which onPostExecute reports as a connection-failure
            // toast.
            String res = null;
            try{
                Log.e("ha", String.format(NetUtil.GET_HXB_NOTIFY_BY_ID,id));
                res = NetWorkUtils.getStrFromUrl(String.format(NetUtil.GET_HXB_NOTIFY_BY_ID,id));
            }catch (SocketTimeoutException e){
                e.printStackTrace();
            }
            return res;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                ToastUtils.showMessage(RedPoliceNoticeDetailActivity.this,"网络连接失败");
            } else {
                Log.e("ha",s);
                // The response is a Data wrapper whose data field holds the notice as a nested
                // JSON string, parsed only when isSuccess is true.
                Data data = JSON.parseObject(s,Data.class);
                if (!data.isSuccess()) {
                    ToastUtils.showMessage(RedPoliceNoticeDetailActivity.this,"暂无数据");
                    return;
                }
                hxbPublish = JSON.parseObject(data.getData(),HxbPublish.class);
                init();
            }
        }
    }
}
