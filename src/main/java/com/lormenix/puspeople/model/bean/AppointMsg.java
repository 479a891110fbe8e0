/*
 * Holds one appointment record: a BigDecimal id plus state, times, place and remark, all as
 * strings with no parsing or checks. It implements Serializable, so a whole instance can travel in
 * an Intent extra or Bundle.
 */
package com.lormenix.puspeople.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 预约信息
 */
public class AppointMsg implements Serializable {
    /**
     * BigDecimal is itself Serializable, so this field does not stop the object from being
     * serialized.
     */
    private BigDecimal appointId;
    private String appointState;
    /**
     * The times are plain strings here; comparing or formatting them means parsing them first.
     */
    private String firstAppointTime;
    private String confirmappointtime;
    private String confirmappointplace;
    private String remark;

    public BigDecimal getAppointId() {
        return appointId;
    }

    public void setAppointId(BigDecimal appointId) {
        this.appointId = appointId;
    }

    public String getAppointState() {
        return appointState;
    }

    public void setAppointState(String appointState) {
        this.appointState = appointState;
    }

    public String getFirstAppointTime() {
        return firstAppointTime;
    }

    public void setFirstAppointTime(String firstAppointTime) {
        this.firstAppointTime = firstAppointTime;
    }

    public String getConfirmappointtime() {
        return confirmappointtime;
    }

    public void setConfirmappointtime(String confirmappointtime) {
        this.confirmappointtime = confirmappointtime;
    }

    public String getConfirmappointplace() {
        return confirmappointplace;
    }

    public void setConfirmappointplace(String confirmappointplace) {
        this.confirmappointplace = confirmappointplace;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
