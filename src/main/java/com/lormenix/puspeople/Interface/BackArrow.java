/*
 * Declares the click handler that screens with a title-bar back arrow implement.
 */
package com.lormenix.puspeople.Interface;

import android.view.View;

/**
 * 标题栏返回按钮，布局中以android:onClick="backArrowClick"绑定
 */
public interface BackArrow {
    void backArrowClick(View v);
}
