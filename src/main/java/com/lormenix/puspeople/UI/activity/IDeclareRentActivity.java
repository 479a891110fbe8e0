/*
 * Configures the shared form with the rental declaration's title, its NetUtil URL and its success
 * message.
 */
package com.lormenix.puspeople.UI.activity;

import com.lormenix.puspeople.util.NetUtil;

/**
 * 租房申报
 */
public class IDeclareRentActivity extends ApplyFormActivity {
    public IDeclareRentActivity() {
        super("租房申报", NetUtil.ADD_TO_DECLARE_URL, "您的租房申报已提交，请等待审核");
    }
}
