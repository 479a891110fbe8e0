/*
 * Configures the shared application form with this endorsement's title, its NetUtil submission URL
 * and its success message.
 */
package com.lormenix.puspeople.UI.activity;

import com.lormenix.puspeople.util.NetUtil;

/**
 * 创业人才港澳商务签注申请
 */
public class BorderHMapplicationActivity extends ApplyFormActivity {
    public BorderHMapplicationActivity() {
        super("创业人才港澳商务签注申请", NetUtil.ADD_HkmacaoApply_URL, "您的港澳签注申请已提交，请等待审核");
    }
}
