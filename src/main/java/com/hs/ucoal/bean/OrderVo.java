/*
 * One row of the order list, holding the order code, category, product, tonnage, unit price,
 * total, order date and status. All eight fields are strings with plain getters and setters, so no
 * numeric or date parsing happens in this class.
 */
package com.hs.ucoal.bean;

/**
 * 订单列表项
 */
public class OrderVo {

    private String salesCode; //订单编号
    private String coalCategoryName; //煤炭分类
    private String productName; //产品名称
    private String weight; //吨数
    private String price; //单价
    /**
     * Stored as given; nothing here derives it from weight times price, so the two can disagree.
     */
    private String amount; //合计金额
    /**
     * Held as text; turning it into a date, if needed, is up to the reader.
     */
    private String createTime; //下单日期
    private String status; //订单状态

    public String getSalesCode() {
        return salesCode;
    }

    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public String getCoalCategoryName() {
        return coalCategoryName;
    }

    public void setCoalCategoryName(String coalCategoryName) {
        this.coalCategoryName = coalCategoryName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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
