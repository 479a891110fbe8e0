/*
 * Shows short toasts, including a fixed network-failure text; Toast needs a Looper thread,
 * normally the main one.
 */
package com.lormenix.puspeople.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showNetErrorMg(Context context) {
        showMessage(context, "网络连接失败，请检查网络");
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
