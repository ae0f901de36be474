/*
 * Holds everything about one order: contract terms, what was actually delivered and measured,
 * payment and settlement figures, the pick-up window, status and a list of record images. All
 * amounts, weights, prices, quality indicators and times are Strings, so none of them is parsed,
 * compared or checked here. Status is kept twice, as text in status and as an int in statusId, and
 * each setter writes only its own field.
 */
package com.hs.ucoal.bean;

import java.util.ArrayList;

public class OrderInfoVo {

    /**
     * amount has no comment and is separate from contractAmount and payAmount; each is set on its
     * own and none is computed from the others.
     */
    private String amount;
    private String contractAmount;         //合同金额
    private String contractCode;         //合同编号
    private String contractName;         //合同名称
    /**
     * Three prices sit side by side: contractPrice, price and payPrice. Nothing links them, so a
     * screen must pick the one it wants explicitly.
     */
    private String contractPrice;    //合同单价  合同报价   下单
    private String contractProductName;  //合同产品名称
    private String contractPurchaseCompanyName;         //合同采购方公司名称
    private String contractSupplyCompanyName;   //合同供应方公司名称
    /**
     * There are likewise three tonnages: contractWeight, payWeight and weight. Each is
     * independent, so no total or difference is kept here.
     */
    private String contractWeight;         //合同吨位
    private String deliveryAddress;     //发货地址    到站  下单
    private String deliveryType;         //物流方式    物流类型   下单
    private String factCoalType;  //实际煤种
    private String factDelivery;   //实际发货
    private String factPaymentRecord;   //实际付款记录
    private String factReceivePlace;      //实际收货地点
    private String factReceiveTime;       //实际收货时间
    /**
     * The measured indicators use short names (indexA, indexQnet, indexSt and so on) that differ
     * from the indexAAr, indexKcal and indexStAr names in DetailVo, so copying values between the
     * two classes means mapping each field by hand.
     */
    private String indexA;     //实际灰份
    private String indexFc;          //实际固份
    private String indexMt;  //实际全水
    private String indexQnet;     //实际热值
    private String indexSt;       //实际硫份
    private String indexV;   //实际挥发份
    /**
     * orderCreateTime and orderTime are two separate time strings; the setters never fill one from
     * the other.
     */
    private String orderCreateTime;         //下单时间
    private String payAmount;    //汇款单金额
    private String payPrice;        //结算价
    private String payTaxRate;    //税率
    private String payType;        //付款方式
    private String payWeight;  //结算吨位
    private String paymentRemark;     //备注
    private String price;    //参考价格
    /**
     * Company names appear at four levels: contract purchase and supply, order purchase and
     * supply, orderSupplierName and traderName. Each is an independent field.
     */
    private String purchaseCompanyName;        //采购方公司名称
    private String salesCode;   //下单编号
    private String status;   //订单状态值
    private String supplyCompanyName;         //供应方公司名称
    /**
     * takeTimeStart and takeTimeEnd are stored as given, with no check that the start comes before
     * the end.
     */
    private String takeTimeEnd;      //截止提货时间
    private String takeTimeStart;    //开始提货时间
    private String traderName;//出矿厂名称
    private String orderTime;
    private String weight;   //实际发货吨位

    private String orderSupplierName;

    /**
     * Reads 0 until setStatusId runs, and is never derived from the status string.
     */
    private int statusId;

    /**
     * Stays null until setOrderRecordUrlList is called, so code that loops over it has to check
     * for null first.
     */
    private ArrayList<ImageUrlVo> orderRecordUrlList;

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this order's list.
     */
    public ArrayList<ImageUrlVo> getOrderRecordUrlList() {
        return orderRecordUrlList;
    }

    /**
     * factPaymentRecord is plain text, kept apart from orderRecordUrlList, which is the only
     * collection in this class.
     */
    public String getFactPaymentRecord() {
        return factPaymentRecord;
    }

    public void setFactPaymentRecord(String factPaymentRecord) {
        this.factPaymentRecord = factPaymentRecord;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setOrderRecordUrlList(ArrayList<ImageUrlVo> orderRecordUrlList) {
        this.orderRecordUrlList = orderRecordUrlList;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getTraderName() {
        return traderName;
    }

    public void setTraderName(String traderName) {
        this.traderName = traderName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractPrice(String contractPrice) {
        this.contractPrice = contractPrice;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public void setContractProductName(String contractProductName) {
        this.contractProductName = contractProductName;
    }

    public String getContractProductName() {
        return contractProductName;
    }

    public void setContractPurchaseCompanyName(String contractPurchaseCompanyName) {
        this.contractPurchaseCompanyName = contractPurchaseCompanyName;
    }

    public String getContractPurchaseCompanyName() {
        return contractPurchaseCompanyName;
    }

    public void setContractSupplyCompanyName(String contractSupplyCompanyName) {
        this.contractSupplyCompanyName = contractSupplyCompanyName;
    }

    public String getContractSupplyCompanyName() {
        return contractSupplyCompanyName;
    }

    public void setContractWeight(String contractWeight) {
        this.contractWeight = contractWeight;
    }

    public String getContractWeight() {
        return contractWeight;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setFactCoalType(String factCoalType) {
        this.factCoalType = factCoalType;
    }

    public String getFactCoalType() {
        return factCoalType;
    }

    public void setFactDelivery(String factDelivery) {
        this.factDelivery = factDelivery;
    }

    public String getFactDelivery() {
        return factDelivery;
    }

    public String getOrderSupplierName() {
        return orderSupplierName;
    }

    public void setOrderSupplierName(String orderSupplierName) {
        this.orderSupplierName = orderSupplierName;
    }

    public void setFactReceivePlace(String factReceivePlace) {
        this.factReceivePlace = factReceivePlace;
    }

    public String getFactReceivePlace() {
        return factReceivePlace;
    }

    public void setFactReceiveTime(String factReceiveTime) {
        this.factReceiveTime = factReceiveTime;
    }

    public String getFactReceiveTime() {
        return factReceiveTime;
    }

    public void setIndexA(String indexA) {
        this.indexA = indexA;
    }

    public String getIndexA() {
        return indexA;
    }

    public void setIndexFc(String indexFc) {
        this.indexFc = indexFc;
    }

    public String getIndexFc() {
        return indexFc;
    }

    public void setIndexMt(String indexMt) {
        this.indexMt = indexMt;
    }

    public String getIndexMt() {
        return indexMt;
    }

    public void setIndexQnet(String indexQnet) {
        this.indexQnet = indexQnet;
    }

    public String getIndexQnet() {
        return indexQnet;
    }

    public void setIndexSt(String indexSt) {
        this.indexSt = indexSt;
    }

    public String getIndexSt() {
        return indexSt;
    }

    public void setIndexV(String indexV) {
        this.indexV = indexV;
    }

    public String getIndexV() {
        return indexV;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    /**
     * payPrice, payWeight, payTaxRate and payAmount are all kept as given. This class never
     * multiplies price by weight or applies the rate, so any check that they agree must be done
     * elsewhere.
     */
    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayTaxRate(String payTaxRate) {
        this.payTaxRate = payTaxRate;
    }

    public String getPayTaxRate() {
        return payTaxRate;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayWeight(String payWeight) {
        this.payWeight = payWeight;
    }

    public String getPayWeight() {
        return payWeight;
    }

    public void setPaymentRemark(String paymentRemark) {
        this.paymentRemark = paymentRemark;
    }

    public String getPaymentRemark() {
        return paymentRemark;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * salesCode and contractCode are separate identifiers with independent setters; either can be
     * null while the other is set.
     */
    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public String getSalesCode() {
        return salesCode;
    }

    /**
     * Writing status leaves statusId unchanged, and the reverse is also true. Code that updates
     * one must also set the other if both are read.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getPurchaseCompanyName() {
        return purchaseCompanyName;
    }

    public void setPurchaseCompanyName(String purchaseCompanyName) {
        this.purchaseCompanyName = purchaseCompanyName;
    }

    public void setSupplyCompanyName(String supplyCompanyName) {
        this.supplyCompanyName = supplyCompanyName;
    }

    public String getSupplyCompanyName() {
        return supplyCompanyName;
    }

    public void setTakeTimeEnd(String takeTimeEnd) {
        this.takeTimeEnd = takeTimeEnd;
    }

    public String getTakeTimeEnd() {
        return takeTimeEnd;
    }

    public void setTakeTimeStart(String takeTimeStart) {
        this.takeTimeStart = takeTimeStart;
    }

    public String getTakeTimeStart() {
        return takeTimeStart;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }
}
