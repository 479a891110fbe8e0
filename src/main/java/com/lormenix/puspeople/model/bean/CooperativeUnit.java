/*
 * Holds a cooperating unit's name and a picture URL string, with a getter and setter for each and
 * no checks.
 */
package com.lormenix.puspeople.model.bean;

/**
 * 红袖标合作单位
 */
public class CooperativeUnit {
    private String unitName;
    private String unitPicUrl;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitPicUrl() {
        return unitPicUrl;
    }

    public void setUnitPicUrl(String unitPicUrl) {
        this.unitPicUrl = unitPicUrl;
    }
}
