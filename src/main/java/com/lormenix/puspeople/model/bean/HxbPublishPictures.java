/*
 * Serializable record of one picture attached to a publication: its id, URL, description and
 * owning publishId. PublishPictureAdapter shows the description and URL for each row, treats a
 * null URL as having no image, and uses publishId as the row id.
 */
package com.lormenix.puspeople.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 图片链接地址
 */
public class HxbPublishPictures implements Serializable {
    private BigDecimal pictureId;
    private String pictureUrl;
    private String pictureDes;
    private BigDecimal publishId;

    public HxbPublishPictures() {
    }

    /**
     * Arguments are stored in the order pictureId, pictureUrl, pictureDes, publishId. Both ends
     * are BigDecimal ids, so swapping them still compiles.
     */
    public HxbPublishPictures(BigDecimal pictureId, String pictureUrl, String pictureDes, BigDecimal publishId) {
        this.pictureId = pictureId;
        this.pictureUrl = pictureUrl;
        this.pictureDes = pictureDes;
        this.publishId = publishId;
    }

    public BigDecimal getPictureId() {
        return pictureId;
    }

    public void setPictureId(BigDecimal pictureId) {
        this.pictureId = pictureId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureDes() {
        return pictureDes;
    }

    public void setPictureDes(String pictureDes) {
        this.pictureDes = pictureDes;
    }

    public BigDecimal getPublishId() {
        return publishId;
    }

    public void setPublishId(BigDecimal publishId) {
        this.publishId = publishId;
    }
}
