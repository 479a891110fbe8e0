/*
 * Shows a message in a focusable, full-width popup centered over the activity's window, with one
 * button that closes it; the two public entry points differ only in whether that button also
 * finishes the activity. The context must be an Activity, since it is cast both to find the window
 * and to finish it.
 */
package com.lormenix.puspeople.View;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormenix.puspeople.puspeople.R;

/**
 * 显示一条消息和“我知道了”按钮的弹出框
 */
public class PopUpIKnow {
    /**
     * 点击“我知道了”后关闭弹出框并结束当前界面
     */
    public static void iniPopupWindow(Context context, String message) {
        show(context, message, true);
    }

    /**
     * 点击“我知道了”后只关闭弹出框
     */
    public static void iniPopupWindowNoBack(Context context, String message) {
        show(context, message, false);
    }

    private static void show(final Context context, String message, final boolean back) {
        View view = View.inflate(context, R.layout.popup_i_know, null);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // back is captured when the popup is built, so each popup keeps the choice it was
                // shown with.
                if (back) {
                    ((Activity) context).finish();
                }
            }
        });
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
