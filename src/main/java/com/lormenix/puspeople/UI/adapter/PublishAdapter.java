/*
 * ListView adapter over HxbPublish items. Each row is inflated from item_publish and shows the
 * title, the outline and, when present, the publish date formatted with DataUtil.DATE_FORMAT; the
 * list picture is loaded through MyApplication's image helper.
 */
package com.lormenix.puspeople.UI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.puspeople.model.bean.HxbPublish;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;

import java.util.List;

/**
 * 红袖标公告列表：标题、简述、发布日期和缩略图
 */
public class PublishAdapter extends BaseAdapter {
    private Context context;
    private List<HxbPublish> itemList;

    public PublishAdapter(Context context, List<HxbPublish> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Replaces the backing list only; notifyDataSetChanged is still needed to redraw.
     */
    public void setItemList(List<HxbPublish> itemList) {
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
        // A new row is inflated for each call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish, parent, false);
        HxbPublish item = itemList.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getOutline());
        // A null date leaves the time view as inflated instead of passing null to the formatter.
        if (item.getPublishDate() != null) {
            ((TextView) view.findViewById(R.id.tv_time)).setText(DataUtil.DATE_FORMAT.format(item.getPublishDate()));
        }
        // The image is requested for every row, since each call builds a new view.
        MyApplication.getInstance().setImage(context, item.getListPicture(), (ImageView) view.findViewById(R.id.image));
        return view;
    }
}
