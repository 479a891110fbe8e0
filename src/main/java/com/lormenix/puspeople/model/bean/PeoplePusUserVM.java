/*
 * Gathers a logged-in user's account, certification and personal fields into one plain object,
 * with a getter and setter per field and no validation. Every field starts as null, so any of them
 * may be absent when a caller reads it.
 */
package com.lormenix.puspeople.model.bean;

import java.math.BigDecimal;

/**
 * 登录用户信息
 */
public class PeoplePusUserVM {
    /**
     * The three ids are BigDecimal; SharedPrefsUtil's BigDecimal putValue would store one as an
     * int, dropping any fraction.
     */
    private BigDecimal userId;
    private String userName;
    private String headPicture;
    private String role;
    private BigDecimal habitantCertificationId;
    /**
     * checkState and role are free strings here; no values are defined or compared in this class.
     */
    private String checkState;
    private BigDecimal specialPersonid;
    /**
     * idCard is kept as a String, so any leading zeros or letters in it are preserved.
     */
    private String idCard;
    private String sex;
    private String nation;
    private String name;
    /**
     * addrDetail and addrStreet are stored apart; joining them into one address is left to
     * callers.
     */
    private String addrDetail;
    private String addrStreet;

    public BigDecimal getUserId() {
        return userId;
    }

    public void setUserId(BigDecimal userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public BigDecimal getHabitantCertificationId() {
        return habitantCertificationId;
    }

    public void setHabitantCertificationId(BigDecimal habitantCertificationId) {
        this.habitantCertificationId = habitantCertificationId;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public BigDecimal getSpecialPersonid() {
        return specialPersonid;
    }

    public void setSpecialPersonid(BigDecimal specialPersonid) {
        this.specialPersonid = specialPersonid;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getAddrStreet() {
        return addrStreet;
    }

    public void setAddrStreet(String addrStreet) {
        this.addrStreet = addrStreet;
    }
}
