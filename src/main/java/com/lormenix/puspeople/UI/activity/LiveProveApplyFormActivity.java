/*
 * Residence-proof application form: ApplyFormActivity is given a fixed title, the NetUtil
 * submission URL and a submitted-awaiting-review message.
 */
package com.lormenix.puspeople.UI.activity;

import com.lormenix.puspeople.util.NetUtil;

/**
 * 居住证明申请
 */
public class LiveProveApplyFormActivity extends ApplyFormActivity {
    public LiveProveApplyFormActivity() {
        super("居住证明申请", NetUtil.ADD_LiveApply_URL, "您的居住证明申请已提交，请等待审核");
    }
}
