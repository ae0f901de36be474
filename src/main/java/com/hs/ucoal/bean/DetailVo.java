/*
 * Holds the detail record of one coal listing: stock, pricing terms, origin, settlement and a set
 * of quality indicators, all as Strings with plain getters and setters. Nothing is parsed or
 * validated here, so empty, null or non-numeric values reach the reader exactly as received.
 */
package com.hs.ucoal.bean;

/**
 * 煤炭详情
 */
public class DetailVo {

    /**
     * The id, stock, openPrice, indexKcal, indexMt, indexStAr and delivery fields use the same
     * names and String types as in CoalRecommendVO, so a value can be carried from a listing to
     * its detail without conversion.
     */
    private String id;
    private String stock;    //库存
    private String priceType;  //价格类型
    private String openPrice;  //参考价
    private String originName;  //矿点名称
    private String indexKcal;  //热值
    /**
     * settlementType and priceType are free text, not codes mapped to labels as in UserInfo, so no
     * lookup table limits their values.
     */
    private String settlementType;  //结算模式
    private String priceExplain;  //价格说明
    /**
     * Indicator fields come in families that share a prefix (indexA..., indexSt..., indexV...) and
     * differ by suffix. Each suffix is a separate field and nothing here derives one from another,
     * so each must be filled on its own.
     */
    private String indexMt;  //全水 string
    private String indexMad;  //空干基水分 string
    private String indexAAr;  //灰分 string
    private String indexAAd;  //干燥基灰分
    private String indexStAr; //硫份
    private String indexStAd; //干燥基硫份
    private String indexVAr; //干燥基挥发分
    private String indexVAd; //挥发分
    private String indexVDaf;  //挥发分
    private String delivery;//送货方式

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getIndexKcal() {
        return indexKcal;
    }

    public void setIndexKcal(String indexKcal) {
        this.indexKcal = indexKcal;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getPriceExplain() {
        return priceExplain;
    }

    public void setPriceExplain(String priceExplain) {
        this.priceExplain = priceExplain;
    }

    public String getIndexMt() {
        return indexMt;
    }

    public void setIndexMt(String indexMt) {
        this.indexMt = indexMt;
    }

    public String getIndexMad() {
        return indexMad;
    }

    public void setIndexMad(String indexMad) {
        this.indexMad = indexMad;
    }

    public String getIndexAAr() {
        return indexAAr;
    }

    public void setIndexAAr(String indexAAr) {
        this.indexAAr = indexAAr;
    }

    public String getIndexAAd() {
        return indexAAd;
    }

    public void setIndexAAd(String indexAAd) {
        this.indexAAd = indexAAd;
    }

    public String getIndexStAr() {
        return indexStAr;
    }

    public void setIndexStAr(String indexStAr) {
        this.indexStAr = indexStAr;
    }

    public String getIndexStAd() {
        return indexStAd;
    }

    public void setIndexStAd(String indexStAd) {
        this.indexStAd = indexStAd;
    }

    public String getIndexVAr() {
        return indexVAr;
    }

    public void setIndexVAr(String indexVAr) {
        this.indexVAr = indexVAr;
    }

    public String getIndexVAd() {
        return indexVAd;
    }

    public void setIndexVAd(String indexVAd) {
        this.indexVAd = indexVAd;
    }

    public String getIndexVDaf() {
        return indexVDaf;
    }

    public void setIndexVDaf(String indexVDaf) {
        this.indexVDaf = indexVDaf;
    }
}
