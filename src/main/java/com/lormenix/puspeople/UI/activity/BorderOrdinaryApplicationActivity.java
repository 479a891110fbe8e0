/*
 * Supplies the shared form with this application's title, its NetUtil submit URL and its
 * confirmation text.
 */
package com.lormenix.puspeople.UI.activity;

import com.lormenix.puspeople.util.NetUtil;

/**
 * 普通出入境证件申请
 */
public class BorderOrdinaryApplicationActivity extends ApplyFormActivity {
    public BorderOrdinaryApplicationActivity() {
        super("普通出入境证件申请", NetUtil.ADD_COMMON_APPLY, "您的出入境证件申请已提交，请等待审核");
    }
}
