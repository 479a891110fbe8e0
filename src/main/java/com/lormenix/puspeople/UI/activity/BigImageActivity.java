/*
 * Shows the image whose URL is in the "bitmap" extra in a full-screen view with no title bar,
 * loaded through Universal Image Loader, and closes when the image is tapped.
 */
package com.lormenix.puspeople.UI.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lormenix.puspeople.puspeople.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BigImageActivity extends BaseActivity {
    private ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_big_image);
        String url = getIntent().getStringExtra("bitmap");
        imageView = (ImageView) findViewById(R.id.imageview);
        // With no URL the view stays empty, but a tap still closes the screen.
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BigImageActivity.this.finish();
            }
        });
    }
}
