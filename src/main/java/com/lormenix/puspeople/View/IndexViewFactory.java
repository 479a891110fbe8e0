/*
 * Builds an ImageView that crops its picture to fill its bounds and hands the URL to the app-wide
 * image loader, which fills it in later.
 */
package com.lormenix.puspeople.View;

import android.content.Context;
import android.widget.ImageView;

import com.lormenix.puspeople.util.MyApplication;

public class IndexViewFactory {
    /**
     * 生成一个加载了url图片的ImageView
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MyApplication.getInstance().setImage(context, url, imageView);
        return imageView;
    }
}
