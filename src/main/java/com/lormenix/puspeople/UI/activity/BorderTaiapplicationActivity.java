/*
 * Passes the shared form this permit's title, its NetUtil submission URL and its confirmation
 * text.
 */
package com.lormenix.puspeople.UI.activity;

import com.lormenix.puspeople.util.NetUtil;

/**
 * 大陆居民赴台旅游通行证申请
 */
public class BorderTaiapplicationActivity extends ApplyFormActivity {
    public BorderTaiapplicationActivity() {
        super("大陆居民赴台旅游通行证申请", NetUtil.ADD_TaiApply_URL, "您的赴台通行证申请已提交，请等待审核");
    }
}
