/*
 * Shows a volunteer's profile, a banner carousel of published pictures and an auto-scrolling strip
 * of cooperative-unit tiles, and opens the notice, QR picture and unit-list screens. onCreate
 * binds the views and starts AsynGetHxbInfoTask. Its onPostExecute parses the nested JSON into the
 * profile, shopRecords and pictures, fills in the profile and then calls init, which needs both
 * lists to be set. init builds the carousel and the strip, and with six or more units it starts a
 * Timer whose task posts RUN every 100 ms to the handler, which scrolls the strip and recycles its
 * tiles. The handler and init share amount, max, onePictureGone and queue, and onDestroy cancels
 * the Timer.
 */
package com.lormenix.puspeople.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.View.IndexCycleViewPager;
import com.lormenix.puspeople.View.IndexViewFactory;
import com.lormenix.puspeople.model.bean.CooperativeUnit;
import com.lormenix.puspeople.model.bean.HxbPeople;
import com.lormenix.puspeople.model.bean.HxbPublishPictures;
import com.lormenix.puspeople.model.bean.IndexADInfo;
import com.lormenix.puspeople.model.bean.Json.Data;
import com.lormenix.puspeople.model.bean.Json.DataForHxb;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.NetWorkUtils;
import com.lormenix.puspeople.util.ToastUtils;
import com.lormenix.puspeople.util.UserManager;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 红袖标。这个Activity获取我的信息、红袖标合作单位、红袖标公告、我的二维码。
 */
public class RedPoliceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Offset added to a company's index to form the view id of its tile.
     */
    private static final int PICID = 1010;
    private LayoutInflater mInflater;

    private TextView tv_volunteer_name, tv_volunteer_idcard, tv_volunteer_will, tv_volunteer_team, tv_notice_more;
    private ImageView iv_volunteer_head, iv_qr, iv_volunteer_level;
    private LinearLayout ll_Info, ll_picture;
    private TextView tv_companies_more;
    private HorizontalScrollView hsv_companies;
    /**
     * Created only when the strip auto-scrolls, so it stays null otherwise.
     */
    private Timer countTimeTimer;
    private static final int RUN = 101;

    /**
     * Pixels the strip moves on each RUN tick, and the divisor that turns a tile's width into a
     * tick count.
     */
    private int EACH = 10;
    /**
     * Ticks since the last tile was recycled; the scroll offset is always EACH * amount.
     */
    private int amount = 0;
    /**
     * Ticks needed to scroll one 120dp tile out of view. It stays 0 until the end of init.
     */
    private int onePictureGone = 0;
    int width;
    /**
     * Before the end of init this is the cap of six starting tiles; after that it is the running
     * index of the next unit to append.
     */
    int max = 6;
    /**
     * View ids of the tiles in ll_picture from left to right, so the head is always the leftmost
     * tile.
     */
    Queue<Integer> queue = new LinkedList<Integer>();

    private IndexCycleViewPager indexCycleViewPager;
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<IndexADInfo> infos = new ArrayList<IndexADInfo>();
    private List<CooperativeUnit> shopRecords = null;
    private List<HxbPublishPictures> pictures = null;

    /**
     * Created on the main thread as an activity field, so it handles messages on the main looper
     * and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RUN:

                    // Each tick moves the strip 10 px further, e.g. amount 5 scrolls to x = 50.
                    hsv_companies.smoothScrollTo(EACH * (++amount), 0);
                    // With onePictureGone = 36, the block runs every 36 ticks, when the leftmost
                    // tile has fully scrolled past.
                    if (amount % onePictureGone == 0) {
                        // Removing the leftmost tile shifts every other tile left by one tile
                        // width. Subtracting onePictureGone and scrolling back to the smaller
                        // offset keeps the visible content in place.
                        ll_picture.removeView(findViewById(queue.poll()));
                        amount -= onePictureGone;
                        hsv_companies.smoothScrollTo(EACH * (amount), 0);
                        View viewTemp = mInflater.inflate(
                                R.layout.item_red_police_companies, ll_picture,
                                false);
                        ImageView imgTemp = (ImageView) viewTemp
                                .findViewById(R.id.id_index_gallery_item_image);
                        // Picks the unit for the new tile. With 8 units, max 6 gives i = 6 and max
                        // 7 gives 7, then max 8 gives 8 % 8 = 0 and max 9 gives 1, so the strip
                        // cycles through the list.
                        int length = shopRecords.size();
                        int i;
                        if (max < length) {
                            i = max;
                        } else {
                            i = max % length;
                        }
                        Log.e("id", max + "i" + i);
                        MyApplication.getInstance().setImage(
                                RedPoliceActivity.this,
                                shopRecords.get(i).getUnitPicUrl(), imgTemp);
                        // The id encodes the unit index so the queue can find this tile later and
                        // remove it.
                        viewTemp.setId(i + PICID);
                        max++;
                        // The new tile joins the tail of the queue, matching its place at the
                        // right end of the strip.
                        queue.offer(viewTemp.getId());
                        ll_picture.addView(viewTemp);
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the Timer's own thread, which must not touch views, so it only posts RUN to the
     * main-thread handler.
     */
    class ScrollCompaniesTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = RUN;
            handler.sendMessage(message);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_police);
        mInflater = LayoutInflater.from(this);
        ll_picture = (LinearLayout) this.findViewById(R.id.ll_picture);
        ll_Info = (LinearLayout) this.findViewById(R.id.ll_info);
        hsv_companies = (HorizontalScrollView) this.findViewById(R.id.hsv_companies);
        tv_companies_more = (TextView) this.findViewById(R.id.tv_companies_more);
        tv_volunteer_idcard = (TextView) this.findViewById(R.id.tv_volunteer_idcard);
        tv_volunteer_team = (TextView) this.findViewById(R.id.tv_volunteer_team);
        tv_volunteer_will = (TextView) this.findViewById(R.id.tv_volunteer_will);
        iv_volunteer_level = (ImageView) this.findViewById(R.id.iv_volunteer_level);
        iv_volunteer_head = (ImageView) this.findViewById(R.id.iv_volunteer_head);
        tv_volunteer_name = (TextView) this.findViewById(R.id.tv_volunteer_name);
        tv_notice_more = (TextView) this.findViewById(R.id.tv_notice_more);
        iv_qr = (ImageView) this.findViewById(R.id.iv_qr);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels.
        width = wm.getDefaultDisplay().getWidth();
        ll_Info.setBackgroundResource(R.drawable.hxb_info_bg);
        AsynGetHxbInfoTask asynGetHxbInfoTask = new AsynGetHxbInfoTask();
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        asynGetHxbInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        tv_notice_more.setOnClickListener(this);
        tv_companies_more.setOnClickListener(this);
        iv_qr.setOnClickListener(this);
        // A tap on the strip opens the same unit list as the "more" link.
        ll_picture.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further RUN posts after the activity is gone. The timer is null when the strip
        // never scrolled.
        if (countTimeTimer != null)
            countTimeTimer.cancel();
    }

    /**
     * Requires pictures and shopRecords to be non-null. It is called only from onPostExecute after
     * both are parsed, and any exception here is caught there.
     */
    private void init() {
        IndexCycleViewPager.ImageCycleViewListener mAdCycleViewListener = new IndexCycleViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(IndexADInfo info, int position, View imageView) {
                if (indexCycleViewPager.isCycle()) {
                    try {
                        Intent in = new Intent(RedPoliceActivity.this, RedPoliceNoticeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // position - 1 is used as an index into pictures, not infos. The two line
                        // up because pictures with a null URL are dropped from pictures as well.
                        bundle.putLong("HxbPublishId", pictures.get(position - 1).getPublishId().longValue());
                        in.putExtras(bundle);
                        startActivity(in);
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        DataUtil.toast(RedPoliceActivity.this, "暂无数据");
                    }
                }
            }
        };

        indexCycleViewPager = (IndexCycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

// 获取图片网址
        for (int i = 0; i < pictures.size(); i++) {
            IndexADInfo info = new IndexADInfo();
            info.setUrl(pictures.get(i).getPictureUrl());
            info.setContent("图片-->" + i);
            if (pictures.get(i).getPictureUrl() != null)
                infos.add(info);
            else
                pictures.remove(i--);
        }

        // When no picture has a URL, one default banner is shown. pictures may then be empty, so a
        // click lands in the catch and shows "暂无数据".
        if (infos.size() == 0) {
            IndexADInfo info = new IndexADInfo();
            info.setUrl("http://img.example/default_banner.jpg");
            info.setContent("图片-->0");
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.add(IndexViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(IndexViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(IndexViewFactory.getImageView(this, infos.get(0).getUrl()));

        // 设置循环，在调用setData方法前调用
        indexCycleViewPager.setCycle(true);
        indexCycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        indexCycleViewPager.setWheel(true);

        // 设置轮播时间
        indexCycleViewPager.setTime(7000);
        //设置圆点指示图标组居中显示
        indexCycleViewPager.setIndicatorCenter();

        //初始化合作商家
        if (shopRecords.size() < max) {
            for (int i = 0; i < shopRecords.size(); i++) {
                View view = mInflater.inflate(R.layout.item_red_police_companies, ll_picture,
                        false);
                ImageView img = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
                MyApplication.getInstance().setImage(this, shopRecords.get(i).getUnitPicUrl(), img);
                view.setId(i + PICID);
                queue.offer(view.getId());
                ll_picture.addView(view);
            }
        } else {
            for (int i = 0; i < max; i++) {
                View view = mInflater.inflate(R.layout.item_red_police_companies, ll_picture,
                        false);
                ImageView img = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
                MyApplication.getInstance().setImage(this, shopRecords.get(i).getUnitPicUrl(), img);
                view.setId(i + PICID);
                Log.e("id", shopRecords.size() + "");
                queue.offer(view.getId());
                ll_picture.addView(view);
            }
            countTimeTimer = new Timer();
            // The first tick comes after a delay of 0, but the handler runs it on the main thread
            // only after init returns, so onePictureGone is already set by then.
            countTimeTimer.schedule(new ScrollCompaniesTask(), 0, 100);
        }
        // For example, if 120dp is 360 px, then 360 / 10 = 36 ticks per tile.
        onePictureGone = DataUtil.dp2px(this, 120) / (EACH);
        // From here on, max becomes the index of the next unit to append, the one after the
        // tiles already added.
        max = ll_picture.getChildCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notice_more:
                startActivity(new Intent(this, RedPoliceNoticeActivity.class));
                break;
            case R.id.iv_qr:
                startActivity(new Intent(this, RedPolicePictureActivity.class));
                break;
            case R.id.tv_companies_more:
                startActivity(new Intent(this, RedPoliceCompanyActivity.class));
                break;
            case R.id.ll_picture:
                startActivity(new Intent(this, RedPoliceCompanyActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 获取我的信息异步任务
     */
    class AsynGetHxbInfoTask extends AsyncTask<Void, Void, String> {
        public AsynGetHxbInfoTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... url) {
            String res = null;
            try {

                Log.e("haha", String.format(NetUtil.GET_HXB_INFO,
                        UserManager.getUserInfo(RedPoliceActivity.this).getHabitantCertificationId().toString()));
                res = NetWorkUtils.getStrFromUrl(String.format(NetUtil.GET_HXB_INFO, UserManager.getUserInfo(RedPoliceActivity.this).getHabitantCertificationId().toString()));

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                ToastUtils.showMessage(RedPoliceActivity.this, "网络连接失败");
            } else {
                Log.e("haha", s);
                // The reply is parsed in layers: data is itself a JSON string parsed into
                // DataForHxb, whose people, units and pictures are again JSON strings parsed
                // below.
                Data data = JSON.parseObject(s, Data.class);
                DataForHxb dataForHxb = JSON.parseObject(data.getData(), DataForHxb.class);
                // Any RuntimeException here, such as a parse failure or a null field, is logged,
                // and the remaining steps are skipped.
                try {
                    HxbPeople hxbPeople = JSON.parseObject(dataForHxb.getPeople(), HxbPeople.class);
                    shopRecords = JSON.parseArray(dataForHxb.getCooperativeUnits(), CooperativeUnit.class);
                    pictures = JSON.parseArray(dataForHxb.getPictures(), HxbPublishPictures.class);
                    tv_volunteer_name.setText(hxbPeople.getName());
                    tv_volunteer_idcard.setText(hxbPeople.getIdCard());
                    tv_volunteer_will.setText(hxbPeople.getHxbJobName());
                    tv_volunteer_team.setText(hxbPeople.getHxbTeamName());
                    if (hxbPeople.getHxbStarValue() != null) {
                        // Values other than "1" to "5" leave the level image unchanged.
                        switch (hxbPeople.getHxbStarValue()) {
                            case "1":
                                iv_volunteer_level.setImageDrawable(getResources().getDrawable(R.drawable.star_one));
                                break;
                            case "2":
                                iv_volunteer_level.setImageDrawable(getResources().getDrawable(R.drawable.star_two));
                                break;
                            case "3":
                                iv_volunteer_level.setImageDrawable(getResources().getDrawable(R.drawable.star_three));
                                break;
                            case "4":
                                iv_volunteer_level.setImageDrawable(getResources().getDrawable(R.drawable.star_four));
                                break;
                            case "5":
                                iv_volunteer_level.setImageDrawable(getResources().getDrawable(R.drawable.star_five));
                                break;
                        }
                    }
                    // This must come after shopRecords and pictures are assigned above, since init
                    // reads both.
                    init();
                    // If getHeadmsg returns null, isEmpty throws, and the catch logs it after init
                    // has already run.
                    if (!hxbPeople.getHeadmsg().isEmpty())
                        MyApplication.getInstance().setImage(RedPoliceActivity.this, hxbPeople.getHeadmsg(), iv_volunteer_head);
                } catch (RuntimeException e) {
                    Log.e("ew", e.toString());
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Shows a notice and closes the screen.
     */
    public void efinish() {
        DataUtil.toast(this,"仅供内部使用");
        finish();
    }
}
