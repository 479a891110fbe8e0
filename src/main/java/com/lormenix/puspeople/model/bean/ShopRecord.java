package com.lormenix.puspeople.model.bean;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * 商家扫描记录
 */
public class ShopRecord {
	
	private BigDecimal recordId;
	private BigDecimal hxbId;
	private BigDecimal unitId;
	private BigDecimal noDiscountSpending;
	private BigDecimal discountSpending;
	private Timestamp shopDate;
	private String product;
	private BigDecimal discountedMoney;
	public BigDecimal getRecordId() {
		return recordId;
	}
	public void setRecordId(BigDecimal recordId) {
		this.recordId = recordId;
	}
	public BigDecimal getHxbId() {
		return hxbId;
	}
	public void setHxbId(BigDecimal hxbId) {
		this.hxbId = hxbId;
	}
	public BigDecimal getUnitId() {
		return unitId;
	}
	public void setUnitId(BigDecimal unitId) {
		this.unitId = unitId;
	}
	public BigDecimal getNoDiscountSpending() {
		return noDiscountSpending;
	}
	public void setNoDiscountSpending(BigDecimal noDiscountSpending) {
		this.noDiscountSpending = noDiscountSpending;
	}

	/**
	 * @return the discountSpending
	 */
	public BigDecimal getDiscountSpending() {
		return discountSpending;
	}
	/**
	 * @param discountSpending the discountSpending to set
	 */
	public void setDiscountSpending(BigDecimal discountSpending) {
		this.discountSpending = discountSpending;
	}
	/**
	 * @return the shopDate
	 */
	public Timestamp getShopDate() {
		return shopDate;
	}
	/**
	 * @param shopDate the shopDate to set
	 */
	public void setShopDate(Timestamp shopDate) {
		this.shopDate = shopDate;
	}
	/**
	 * @return the product
	 */
	public String getProduct() {
		return product;
	}
	/**
	 * @param product the product to set
	 */
	public void setProduct(String product) {
		this.product = product;
	}
	/**
	 * @return the discountedMoney
	 */
	public BigDecimal getDiscountedMoney() {
		return discountedMoney;
	}
	/**
	 * @param discountedMoney the discountedMoney to set
	 */
	public void setDiscountedMoney(BigDecimal discountedMoney) {
		this.discountedMoney = discountedMoney;
	}
}
