/*
 * Holds one push message as a mutable Serializable bean, keeping numeric identifiers as BigDecimal
 * and text fields as Strings. Values enter through the nine-argument constructor or the setters
 * and leave through the getters, with no checks, defaults or derived values.
 */
package com.lormenix.puspeople.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 消息推送表
 */
public class PushNews implements Serializable{
	
	private BigDecimal newsId;
	private BigDecimal userId;
	private String newsType;
	private BigDecimal typeId;
	private Date sendTime;
	private String newsTitle;
	private String newsContent;
	private String newsStatus;
	private BigDecimal jumpId;
	
	/**
	 * Leaves every field null, so the object is filled through the setters afterwards.
	 */
	public PushNews(){}
	
	/**
	 * Stores each argument as given, by reference; the Date is not copied, so a later change to
	 * the caller's Date object also changes sendTime.
	 */
	public PushNews(BigDecimal newsId, BigDecimal userId, String newsType,
			BigDecimal typeId, Date sendTime, String newsTitle,
			String newsContent, String newsStatus, BigDecimal jumpId) {
		super();
		this.newsId = newsId;
		this.userId = userId;
		this.newsType = newsType;
		this.typeId = typeId;
		this.sendTime = sendTime;
		this.newsTitle = newsTitle;
		this.newsContent = newsContent;
		this.newsStatus = newsStatus;
		this.jumpId = jumpId;
	}
	
	public BigDecimal getNewsId() {
		return newsId;
	}
	
	public void setNewsId(BigDecimal newsId) {
		this.newsId = newsId;
	}
	
	public BigDecimal getUserId() {
		return userId;
	}
	
	public void setUserId(BigDecimal userId) {
		this.userId = userId;
	}
	
	public String getNewsType() {
		return newsType;
	}
	
	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
	
	public BigDecimal getTypeId() {
		return typeId;
	}
	
	public void setTypeId(BigDecimal typeId) {
		this.typeId = typeId;
	}
	
	/**
	 * Returns the stored Date instance itself, so a caller that mutates it alters this record.
	 */
	public Date getSendTime() {
		return sendTime;
	}
	
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
	
	public String getNewsTitle() {
		return newsTitle;
	}
	
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	
	public String getNewsContent() {
		return newsContent;
	}
	
	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}
	
	public String getNewsStatus() {
		return newsStatus;
	}
	
	public void setNewsStatus(String newsStatus) {
		this.newsStatus = newsStatus;
	}
	
	public BigDecimal getJumpId() {
		return jumpId;
	}
	
	public void setJumpId(BigDecimal jumpId) {
		this.jumpId = jumpId;
	}
	
	
}
