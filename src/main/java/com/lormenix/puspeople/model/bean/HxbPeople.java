/*
 * Serializable holder for one Hxb member record. It keeps database ids as BigDecimal, a joining
 * Timestamp, coded fields such as position, job, star and team, and for several of those a
 * separate display-name field beside the code. Values go in through the full constructor or the
 * setters and come out through the getters. None of these members checks or converts anything, so
 * any field may be null, and a code and its name field are never kept consistent with each other.
 * Objects are stored by reference, not copied.
 */
package com.lormenix.puspeople.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * 该bean类为侯序宝信息
 */
public class HxbPeople implements Serializable {
    /**
     * 侯序宝表主键id
     */
    private BigDecimal hxbId;
    /**
     * 认证id
     */
    private BigDecimal certificationId;
    /**
     * 身份
     */
    private String hxbPosition;
    /**
     * 职务（警衔）
     */
    private String hxbJob;
    /**
     * 所属侯序宝队伍id
     */
    private String hxbTeam;
    /**
     * 加入时间
     */
    private Timestamp hxbDate;
    /**
     * 侯序宝星级
     */
    private String hxbStar;
    /**
     * 状态
     */
    private String hxbStatus;
    /**
     * 工作单位
     */
    private String workStation;

    /**
     * 个人签名
     */
    private String headmsg = null;
    /**
     * 所属系统
     */
    private BigDecimal hxbStation;
    /**
     * 所属警所
     */
    private BigDecimal hxbPoliceroom;
    /**
     * 认证人id
     */
    private BigDecimal userId;
    /**
     * 认证人姓名
     */
    private String name;
    /**
     * 认证人身份证号
     */
    private String idCard;
    /**
     * 所属系统的名字
     */
    private String hxbStationName;
    /**
     * 所属警所的名字
     */
    private String hxbPoliceroomName;
    /**
     * 职位名字，
     */
    private String  hxbPostionName;
    /**
     * 职务(警衔)名字
     */
    private String  hxbJobName;
    /**
     * 星级数字
     */
    private String  hxbStarValue;
    /**
     * 队名
     */
    private String  hxbTeamName;

    /**
     * Leaves every field null; the explicit null on headmsg changes nothing here.
     */
    public HxbPeople() {
    }

    /**
     * Takes all twenty-one fields in their declaration order and stores each as given. Many
     * neighbouring parameters are Strings, for example hxbPosition and hxbJob, so swapped
     * arguments compile and go unnoticed.
     */
    public HxbPeople(BigDecimal hxbId, BigDecimal certificationId, String hxbPosition, String hxbJob, String hxbTeam, Timestamp hxbDate, String hxbStar, String hxbStatus, String workStation, String headmsg, BigDecimal hxbStation, BigDecimal hxbPoliceroom, BigDecimal userId, String name, String idCard,String hxbStationName,String hxbPoliceroomName,String hxbPostionName,String hxbJobName,String hxbStarValue,String hxbTeamName) {
        this.hxbId = hxbId;
        this.certificationId = certificationId;
        this.hxbPosition = hxbPosition;
        this.hxbJob = hxbJob;
        this.hxbTeam = hxbTeam;
        this.hxbDate = hxbDate;
        this.hxbStar = hxbStar;
        this.hxbStatus = hxbStatus;
        this.workStation = workStation;
        this.headmsg = headmsg;
        this.hxbStation = hxbStation;
        this.hxbPoliceroom = hxbPoliceroom;
        this.userId = userId;
        this.name = name;
        this.idCard = idCard;
        this.hxbStationName = hxbStationName;
        this.hxbPoliceroomName = hxbPoliceroomName;
        this.hxbPostionName = hxbPostionName;
        this.hxbJobName = hxbJobName;
        this.hxbStarValue = hxbStarValue;
        this.hxbTeamName = hxbTeamName;
    }

    /**
     * Ids are BigDecimal, whose equals also compares scale, so ids 5 and 5.00 are not equal;
     * compareTo treats them as the same.
     */
    public BigDecimal getHxbId() {
        return hxbId;
    }

    public void setHxbId(BigDecimal hxbId) {
        this.hxbId = hxbId;
    }

    public BigDecimal getCertificationId() {
        return certificationId;
    }

    public void setCertificationId(BigDecimal certificationId) {
        this.certificationId = certificationId;
    }

    public String getHxbPosition() {
        return hxbPosition;
    }

    public void setHxbPosition(String hxbPosition) {
        this.hxbPosition = hxbPosition;
    }

    public String getHxbJob() {
        return hxbJob;
    }

    public void setHxbJob(String hxbJob) {
        this.hxbJob = hxbJob;
    }

    public String getHxbTeam() {
        return hxbTeam;
    }

    public void setHxbTeam(String hxbTeam) {
        this.hxbTeam = hxbTeam;
    }

    /**
     * Returns the stored Timestamp itself, so a caller calling setTime on it changes this record
     * too.
     */
    public Timestamp getHxbDate() {
        return hxbDate;
    }

    /**
     * Keeps the caller's Timestamp without copying it; later changes to that object show up here.
     */
    public void setHxbDate(Timestamp hxbDate) {
        this.hxbDate = hxbDate;
    }

    public String getHxbStar() {
        return hxbStar;
    }

    /**
     * The star is kept as a String code; its numeric form sits separately in hxbStarValue and is
     * not derived from it.
     */
    public void setHxbStar(String hxbStar) {
        this.hxbStar = hxbStar;
    }

    public String getHxbStatus() {
        return hxbStatus;
    }

    public void setHxbStatus(String hxbStatus) {
        this.hxbStatus = hxbStatus;
    }

    public String getWorkStation() {
        return workStation;
    }

    public void setWorkStation(String workStation) {
        this.workStation = workStation;
    }

    public String getHeadmsg() {
        return headmsg;
    }

    public void setHeadmsg(String headmsg) {
        this.headmsg = headmsg;
    }

    public BigDecimal getHxbStation() {
        return hxbStation;
    }

    public void setHxbStation(BigDecimal hxbStation) {
        this.hxbStation = hxbStation;
    }

    public BigDecimal getHxbPoliceroom() {
        return hxbPoliceroom;
    }

    public void setHxbPoliceroom(BigDecimal hxbPoliceroom) {
        this.hxbPoliceroom = hxbPoliceroom;
    }

    public BigDecimal getUserId() {
        return userId;
    }

    public void setUserId(BigDecimal userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The id card number is an ordinary String field, written by default Java serialization like
     * every other field.
     */
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHxbStationName() {
        return hxbStationName;
    }

    public void setHxbStationName(String hxbStationName) {
        this.hxbStationName = hxbStationName;
    }

    public String getHxbPoliceroomName() {
        return hxbPoliceroomName;
    }

    public void setHxbPoliceroomName(String hxbPoliceroomName) {
        this.hxbPoliceroomName = hxbPoliceroomName;
    }

    /**
     * Getter and setter names follow the field's spelling, hxbPostionName, and not that of
     * hxbPosition.
     */
    public String getHxbPostionName() {
        return hxbPostionName;
    }

    public void setHxbPostionName(String hxbPostionName) {
        this.hxbPostionName = hxbPostionName;
    }

    public String getHxbJobName() {
        return hxbJobName;
    }

    public void setHxbJobName(String hxbJobName) {
        this.hxbJobName = hxbJobName;
    }

    public String getHxbStarValue() {
        return hxbStarValue;
    }

    public void setHxbStarValue(String hxbStarValue) {
        this.hxbStarValue = hxbStarValue;
    }

    public String getHxbTeamName() {
        return hxbTeamName;
    }

    public void setHxbTeamName(String hxbTeamName) {
        this.hxbTeamName = hxbTeamName;
    }
}
