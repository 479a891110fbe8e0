/*
 * Gives the shared application form this filing's title, its NetUtil submission URL and its
 * success message.
 */
package com.lormenix.puspeople.UI.activity;

import com.lormenix.puspeople.util.NetUtil;

/**
 * 外国人才邀请函备案申请
 */
public class BorderOutsideApplicationActivity extends ApplyFormActivity {
    public BorderOutsideApplicationActivity() {
        super("外国人才邀请函备案申请", NetUtil.ADD_ForeignAPPLY_URL, "您的外国人才备案申请已提交，请等待审核");
    }
}
