/*
 * Carries one recommended coal listing for the home page as plain fields with matching getters and
 * setters. Nothing is checked or converted, so null or malformed server values pass straight
 * through to whoever reads them.
 */
package com.hs.ucoal.bean;

import java.util.Date;

/**
 * 首页推荐模块bean
 */
public class CoalRecommendVO  {

    private String id; //主键id 编码
    private String category; //产品分类
    private String productName;//产品名称
    private String supplyCoalType;  //供应煤种
    private String supplierType;  //供应商类型
    /**
     * Stock, heat value, sulfur, water and price are all held as text, so any arithmetic or
     * formatting on them needs the caller to parse them first.
     */
    private String stock;//库存
    private String indexKcal;  //热值
    private String indexStAr; //硫份
    private String indexMt; //水份
    private String companyName; //公司名称
    /**
     * The only non-String field. The getter and setter hand over the same Date reference, so
     * changing that Date object later also changes this listing's value.
     */
    private Date effectiveDate; //有效日期
    private String openPrice;//参考价格
    private String delivery;//送货方式
    /**
     * These three fields have no counterparts among the commented ones above. supplierName sits
     * beside supplierType, supplyCoalName beside supplyCoalType, and supplyCompany beside
     * companyName; each pair is two separate values, set independently.
     */
    private String supplierName;
    private String supplyCoalName;
    private String supplyCompany;




    public String getSupplyCompany() {
        return supplyCompany;
    }

    public void setSupplyCompany(String supplyCompany) {
        this.supplyCompany = supplyCompany;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplyCoalName() {
        return supplyCoalName;
    }

    public void setSupplyCoalName(String supplyCoalName) {
        this.supplyCoalName = supplyCoalName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSupplyCoalType() {
        return supplyCoalType;
    }

    public void setSupplyCoalType(String supplyCoalType) {
        this.supplyCoalType = supplyCoalType;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getIndexKcal() {
        return indexKcal;
    }

    public void setIndexKcal(String indexKcal) {
        this.indexKcal = indexKcal;
    }

    public String getIndexStAr() {
        return indexStAr;
    }

    public void setIndexStAr(String indexStAr) {
        this.indexStAr = indexStAr;
    }

    public String getIndexMt() {
        return indexMt;
    }

    public void setIndexMt(String indexMt) {
        this.indexMt = indexMt;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }
}
