/*
 * Reuses the shared form with no custom success text, so the confirmation shown after submitting
 * comes from AsyBorderTask.
 */
package com.lormenix.puspeople.UI.activity;

import com.lormenix.puspeople.util.NetUtil;

/**
 * 实名认证
 */
public class CertificationActivity extends ApplyFormActivity {
    public CertificationActivity() {
        super("实名认证", NetUtil.ADD_CERTIFICATION, null);
    }
}
