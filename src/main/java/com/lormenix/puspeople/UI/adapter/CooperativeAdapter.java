/*
 * ListView adapter over CooperativeUnit items. Each row is inflated from item_cooperative, shows
 * the unit name, and has its picture URL loaded into the row's image through MyApplication's image
 * helper.
 */
package com.lormenix.puspeople.UI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.puspeople.model.bean.CooperativeUnit;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.MyApplication;

import java.util.List;

/**
 * 合作单位列表：单位名称和图片
 */
public class CooperativeAdapter extends BaseAdapter {
    private Context context;
    private List<CooperativeUnit> itemList;

    public CooperativeAdapter(Context context, List<CooperativeUnit> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Replaces the backing list only; notifyDataSetChanged must follow for the view to refresh.
     */
    public void setItemList(List<CooperativeUnit> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call rather than reusing convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cooperative, parent, false);
        CooperativeUnit item = itemList.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getUnitName());
        // The loading is delegated to MyApplication.setImage with the row's context and ImageView.
        MyApplication.getInstance().setImage(context, item.getUnitPicUrl(), (ImageView) view.findViewById(R.id.image));
        return view;
    }
}
