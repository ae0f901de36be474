/*
 * Carries one user's profile: identity and contact strings plus three int codes for
 * authentication, audit and enterprise type. Each code has a ...Str getter that turns it into a
 * Chinese label by indexing a fixed array. All three codes default to 0, so a fresh object reads
 * as the first label of each array.
 */
package com.hs.ucoal.bean;

/**
 * 用户信息
 */
public class UserInfo {
    private String  userId; //用户id
    private String  traderName; //交易商名称

    private String  realName; //真实姓名
    private String  enterpriseName; //企业名称
    private String  memNo; //会员编号
    private String  cellphone; //移动电话
    private String  email; //电子邮箱
    private String  position; //职位
    private String  qq;
    private String  wechat;
    private String  userFace;
    private int     authenticate=0; //认证标识 ： 0 未认证，1 认证通过， 2 认证失败；
    private int     audit=0; //审核标识 ： 0 未提交， 1 提交审核， 2 审核通过， 3 审核失败；
    private int     enterpriseType=0; //企业类型 ： 0 未知， 1 矿方， 2 B1交易商， 3 B2交易商， 4 终端用户， 5 采购商， 6 自营公司；
    private String     enterpriseAddress; //企业地址

    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public String getTraderName() {
        return traderName;
    }

    public void setTraderName(String traderName) {
        this.traderName = traderName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    /**
     * Indexes the array with the stored code: 0 gives 未认证, 1 gives 认证成功 and 2 gives 认证失败. Any
     * value below 0 or above 2 throws ArrayIndexOutOfBoundsException. A new array is built on
     * every call.
     */
    public String getAuthenticateStr(){
        String[] str={"未认证","认证成功","认证失败"};
        return str[authenticate];
    }

    /**
     * No range check here, so a bad code is only caught when getAuthenticateStr runs.
     */
    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public int getAudit() {
        return audit;
    }

    /**
     * Same lookup with four labels: 3 gives 审核失败, and anything outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getAuditStr() {
        String[] str={"未审核","待审核","已审核","审核失败"};
        return str[audit];
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    /**
     * Seven labels cover codes 0 to 6. For example, 2 gives B1贸易商 and 6 gives 自营公司, while 7 or a
     * negative code throws ArrayIndexOutOfBoundsException.
     */
    public String getEnterpriseTypeStr(){
        String[] str={"未知","矿方","B1贸易商","B2贸易商","终端","采购商","自营公司"};
        return str[enterpriseType];
    }
    /**
     * Accepts any int, so a server code outside 0 to 6 is stored and only fails later in
     * getEnterpriseTypeStr.
     */
    public void setEnterpriseType(int enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMemNo() {
        return memNo;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
