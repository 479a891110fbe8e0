/*
 * Holds a user's id, name and head picture behind setters only, so values can be put in but not
 * read back through this class.
 */
package com.lormenix.puspeople.model.bean;

import java.math.BigDecimal;

/**
 * 用户
 */
public class PusUser {
    private BigDecimal userId;
    private String userName;
    private String headPicture;

    public void setUserId(BigDecimal userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }
}
