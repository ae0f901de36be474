/*
 * Holds the details of one demand together with the offers made on it. The demand fields are
 * strings, except the creation, deadline and pickup times, which are Date objects. The offers sit
 * in a list of the nested OfferVO type. Every member is a plain getter or setter with no checks or
 * conversion, so each value, null included, stays exactly as it was set.
 */
package com.hs.ucoal.bean;

import java.util.Date;
import java.util.List;

/**
 * 需求详情及报价
 */
public class MyDemandInfoModel {

    private String requestType; //需求类型
    private String purchaseContent; //需求内容
    /**
     * Unlike the list item's string createTime, the dates here are Date objects, so any formatting
     * for display is left to the reader.
     */
    private Date gmtCreate; //发布日期
    private String traderName; //交易员
    private String originLocation; //产地
    /**
     * Null until set; nothing here checks validTime against gmtCreate or receiveTime.
     */
    private Date validTime; //截止日期
    private Date receiveTime; //提货日期
    private String invoice; //发票要求
    private String salesLocation; //交割地
    private String paymentType; //结算方式
    private String deliveryType; //交货方式
    /**
     * Kept as a string rather than a boolean, so any yes or no meaning rests with the code that
     * reads it.
     */
    private String needTestForm; //是否需要化验单
    /**
     * Stored as text, so no number parsing or rounding happens here.
     */
    private String price; //期望价格
    private String category; //分类
    private String indexQnet; //低位热值
    private String productName; //品名
    /**
     * Null until setOffers is called, so a reader must handle both a missing list and an empty
     * one.
     */
    private List<OfferVO> offers; //报价列表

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

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getTraderName() {
        return traderName;
    }

    public void setTraderName(String traderName) {
        this.traderName = traderName;
    }

    public String getOriginLocation() {
        return originLocation;
    }

    public void setOriginLocation(String originLocation) {
        this.originLocation = originLocation;
    }

    public Date getValidTime() {
        return validTime;
    }

    public void setValidTime(Date validTime) {
        this.validTime = validTime;
    }

    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getSalesLocation() {
        return salesLocation;
    }

    public void setSalesLocation(String salesLocation) {
        this.salesLocation = salesLocation;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getNeedTestForm() {
        return needTestForm;
    }

    public void setNeedTestForm(String needTestForm) {
        this.needTestForm = needTestForm;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIndexQnet() {
        return indexQnet;
    }

    public void setIndexQnet(String indexQnet) {
        this.indexQnet = indexQnet;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this model.
     */
    public List<OfferVO> getOffers() {
        return offers;
    }

    /**
     * Keeps the given list by reference; later changes the caller makes show up here too.
     */
    public void setOffers(List<OfferVO> offers) {
        this.offers = offers;
    }

    /**
     * 报价
     */
    public static class OfferVO {

        /**
         * Each offer keeps all of its values as strings, numbers and times included. Price, weight
         * and amount are stored side by side with no check that they agree.
         */
        private String companyName; //供货商
        private String price; //供应单价
        private String amount; //金额
        /**
         * A string here, unlike the Date fields of the enclosing model.
         */
        private String offerTime; //报价时间
        private String weight; //供应吨数
        private String payType; //支付方式
        /**
         * Same name as the enclosing model's deliveryType but a separate field, one per offer.
         */
        private String deliveryType; //交货方式
        /**
         * Both report fields hold image addresses, not image data.
         */
        private String indexReport; //指标报告图片地址
        private String checkReport; //检验报告图片地址

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOfferTime() {
            return offerTime;
        }

        public void setOfferTime(String offerTime) {
            this.offerTime = offerTime;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getIndexReport() {
            return indexReport;
        }

        public void setIndexReport(String indexReport) {
            this.indexReport = indexReport;
        }

        public String getCheckReport() {
            return checkReport;
        }

        public void setCheckReport(String checkReport) {
            this.checkReport = checkReport;
        }
    }
}
