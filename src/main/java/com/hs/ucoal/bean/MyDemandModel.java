/*
 * One row of the user's demand list: code, type, content, creation date and status, all kept as
 * strings with plain getters and setters.
 */
package com.hs.ucoal.bean;

/**
 * 我的需求列表项
 */
public class MyDemandModel {

    private String salesCode; //需求编号
    private String requestType; //需求类型，含“询”为询价
    private String purchaseContent; //需求内容
    /**
     * Kept as a string, unlike the Date gmtCreate in the detail model, so no date parsing happens
     * here.
     */
    private String createTime; //发布日期
    /**
     * Also free text, so any comparison against known states is a string comparison done by the
     * reader.
     */
    private String status; //需求状态

    public String getSalesCode() {
        return salesCode;
    }

    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getPurchaseContent() {
        return purchaseContent;
    }

    public void setPurchaseContent(String purchaseContent) {
        this.purchaseContent = purchaseContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
