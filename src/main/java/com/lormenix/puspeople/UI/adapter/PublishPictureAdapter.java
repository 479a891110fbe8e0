/*
 * Feeds a list view with picture entries. Each row shows a picture's description, plus either its
 * image, loaded through the application's image helper, or a fallback drawable when the entry has
 * no URL. The adapter holds the list by reference, and setItemList swaps it. getView inflates a
 * new row and a new holder on every call and does not use convertView.
 */
package com.lormenix.puspeople.UI.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lormenix.puspeople.model.bean.HxbPublishPictures;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.MyApplication;

import java.util.List;

public class PublishPictureAdapter extends BaseAdapter {
    private List<HxbPublishPictures> itemList;
    private Context context;
    public PublishPictureAdapter(Context context, List<HxbPublishPictures> itemList){
        this.context=context;
        this.itemList=itemList;
    }

    public void setItemList(List<HxbPublishPictures> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // No null check guards itemList, so a null list passed to the constructor or setter makes
        // this throw.
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the picture's publishId, so pictures of one publication share an id. A null
        // publishId throws here.
        return itemList.get(position).getPublishId().longValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view= LayoutInflater.from(context).inflate(R.layout.publish_hxb_item,null);
        ViewHolder holder=new ViewHolder(view);
        HxbPublishPictures itemBean=itemList.get(position);
        Log.e("yiho",position+"luelue"+itemBean.getPictureUrl());
        holder.tv_detail.setText(itemBean.getPictureDes());
        // A null URL shows the bundled placeholder instead of starting a load. An empty URL string
        // still goes to the loader.
        if(itemBean.getPictureUrl()!=null){
            MyApplication.getInstance().setImage(context,itemBean.getPictureUrl(),holder.image);
        }else {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.nophoto));
        }
        return view;
    }
    /**
     * Holds the row's two child views, which ButterKnife binds from the inflated row inside the
     * constructor.
     */
    class ViewHolder{
        @InjectView(R.id.tv_detail)
        TextView tv_detail;
        @InjectView(R.id.image)
        ImageView image;
        ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}
