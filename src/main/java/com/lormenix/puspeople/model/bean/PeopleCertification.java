/*
 * Holds only a certification id; it can be set, but not read, through this class.
 */
package com.lormenix.puspeople.model.bean;

import java.math.BigDecimal;

/**
 * 居民认证
 */
public class PeopleCertification {
    private BigDecimal habitantCertificationId;

    public void setHabitantCertificationId(BigDecimal habitantCertificationId) {
        this.habitantCertificationId = habitantCertificationId;
    }
}
