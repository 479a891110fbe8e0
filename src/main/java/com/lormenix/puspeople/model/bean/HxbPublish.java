/*
 * Serializable record of one published item: title, outline, details, publish time, publishing
 * user, status, a BigDecimal ranking value, a thumbnail URL, and the list of pictures shown on its
 * detail page. It starts empty and is filled through setters. Nothing is validated, and the
 * pictures list and Timestamp are shared by reference. PublishPictureAdapter displays the
 * HxbPublishPictures held in that list.
 */
package com.lormenix.puspeople.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

/**
 *信息发布
 */
public class HxbPublish implements Serializable {
    /**
     * 发布信息主键id
     */
    private BigDecimal publishId;
    /**
     * 标题
     */
    private String title;
    /**
     * 简述
     */
    private String outline;
    /**
     * 详细内容
     */
    private String details;
    /**
     * 发布时间
     */
    private Timestamp publishDate;
    /**
     * 发布人
     */
    private BigDecimal publishUser;
    /**
     * 发布状态
     */
    private String publishStatus;
    /**
     * 推荐等级
     */
    private BigDecimal top;
    /**
     * 缩略图的url地址
     */
    private String listPicture;
    /**
     * 发布信息详情页的所有的图片
     */
    private List<HxbPublishPictures> pictures;

    /**
     * Every field starts null, pictures included, so callers must check before iterating it.
     */
    public HxbPublish() {
    }



    public BigDecimal getPublishId() {
        return publishId;
    }

    public void setPublishId(BigDecimal publishId) {
        this.publishId = publishId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Returns the stored Timestamp itself, so changing it changes this record.
     */
    public Timestamp getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Timestamp publishDate) {
        this.publishDate = publishDate;
    }

    public BigDecimal getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(BigDecimal publishUser) {
        this.publishUser = publishUser;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public BigDecimal getTop() {
        return top;
    }

    public void setTop(BigDecimal top) {
        this.top = top;
    }

    public String getListPicture() {
        return listPicture;
    }

    public void setListPicture(String listPicture) {
        this.listPicture = listPicture;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this record.
     */
    public List<HxbPublishPictures> getPictures() {
        return pictures;
    }

    /**
     * Stores the caller's list without copying. Serializing this record also needs the list's own
     * class and every element to be serializable.
     */
    public void setPictures(List<HxbPublishPictures> pictures) {
        this.pictures = pictures;
    }
}
