/*
 * ListView adapter over AppointMsg items. For each position it inflates a new row from the layout
 * the caller supplies, then fills in the state name, looked up in DictionaryDao by the item's
 * state code, and the confirmed time and place.
 */
package com.lormenix.puspeople.UI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormenix.puspeople.model.Dao.DictionaryDao;
import com.lormenix.puspeople.model.bean.AppointMsg;
import com.lormenix.puspeople.puspeople.R;

import java.util.List;

/**
 * 预约列表：状态名称（取自字典）、确认的时间和地点
 */
public class AppointAdapter extends BaseAdapter {
    private Context context;
    private List<AppointMsg> dataList;
    private int layout;

    public AppointAdapter(Context context, List<AppointMsg> dataList, int layout) {
        this.context = context;
        this.dataList = dataList;
        this.layout = layout;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setDataList(List<AppointMsg> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or setDataList, makes this throw.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView; the layout passed
        // in must contain the state, appoint_time and appoint_place ids.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        AppointMsg item = dataList.get(position);
        ((TextView) view.findViewById(R.id.state))
                .setText(DictionaryDao.getInstance(context).selectNameByCode(item.getAppointState()));
        ((TextView) view.findViewById(R.id.appoint_time)).setText(item.getConfirmappointtime());
        ((TextView) view.findViewById(R.id.appoint_place)).setText(item.getConfirmappointplace());
        return view;
    }
}
