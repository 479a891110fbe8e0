/*
 * ListView adapter over the news list passed as the second argument. Each row is inflated from
 * item_push_news and shows the title, the send time formatted with DataUtil.DATE_TIME_FORMAT when
 * present, and the content.
 */
package com.lormenix.puspeople.UI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormenix.puspeople.model.bean.PushNews;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;

import java.util.ArrayList;

/**
 * 推送消息列表：每行显示标题、发送时间和内容
 */
public class PushNewsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PushNews> news;

    /**
     * The size and every row come from the news argument.
     */
    public PushNewsAdapter(Context context, ArrayList<PushNews> news, ArrayList<PushNews> allNews) {
        this.context = context;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row without reusing convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_push_news, parent, false);
        PushNews item = news.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getNewsTitle());
        // A null send time leaves the time view as inflated instead of formatting null.
        if (item.getSendTime() != null) {
            ((TextView) view.findViewById(R.id.tv_time)).setText(DataUtil.DATE_TIME_FORMAT.format(item.getSendTime()));
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getNewsContent());
        return view;
    }
}
