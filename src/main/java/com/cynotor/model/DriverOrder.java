/*
 * Holds one order record together with copied driver and owner details as a flat, serializable
 * bean with no behaviour beyond field access. Every field is private and reached only through a
 * paired getter and setter that return or store the value unchanged, with no validation,
 * conversion or defaulting. Four values are int and read 0 until set, while every other field is a
 * String and reads null until set. Nothing links fields to each other, so a caller that changes
 * one value, such as a score, must update any companion fields itself.
 */
package com.cynotor.model;

import java.io.Serializable;

/**
 * Instances can go through Java object serialization because every instance field is either a
 * primitive int or a String, and String is itself serializable.
 */
public class DriverOrder implements Serializable {
    /**
     * The fixed version number keeps older streams readable after compatible edits such as adding
     * fields; fields are matched by name, so stream data for a renamed or removed field is dropped
     * and the renamed field keeps its default value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The three ids are primitive ints, so an id that was never set reads as 0 and cannot be told
     * apart from a real id of 0 by this class alone.
     */
    private int orderId;
    private int driverId;
    private int ownerId;
    private String orderDate;
    private String orderStatus;
    private String orderValidTime;
    /**
     * orderPerson is an int like the ids, while the other order attributes around it are Strings.
     */
    private int orderPerson;
    private String orderName;
    private String orderStart;
    private String orderFinal;
    private String orderTime;
    private String orderClass;
    /**
     * Weight, volume and, further down, price are held as text rather than numbers; any arithmetic
     * or comparison needs the caller to parse them and to handle null or non-numeric values.
     */
    private String orderWeight;
    private String orderVolume;
    private String orderNeedCX;
    private String orderNeedCC;
    private String orderNeedZZ;
    private String orderNeedTJ;
    private String orderPostDate;
    private String orderRecPhone;
    private String orderMarks;
    private String orderPhoto;
    private String orderPrice;
    //订单货物状态
    private String orderCargoStatus;
    private String orderTwoCode;
    /**
     * startJD through finalWD are plain Strings with no format or range checks, and nothing here
     * derives either distance field from them.
     */
    private String startJD;
    private String startWD;
    private String finalJD;
    private String finalWD;
    private String createTime;
    private String orderNum;//订单编号
    /**
     * isMakesure, like isLookOrder further down, is a flag stored as a String, so its accepted
     * values are fixed by whatever code writes it, not by this class.
     */
    private String isMakesure;
    /**
     * The field name starts with an uppercase letter, unlike its siblings; bean tools that go
     * through getOrderDistance and setOrderDistance still see a property named orderDistance, but
     * anything that binds to fields directly by name sees OrderDistance.
     */
    private String OrderDistance;
    private String orderEvaluate;
    private  String orderScore;
    //司机的真实姓名
    private String driverName;
    //货主的真实姓名
    private String ownerName;
    //订单是否被查看过
    private String isLookOrder;

    //司机电话和状态
    private  String driverPhone;
    /**
     * The driver fields that follow are copies held on the order; there is no reference back to a
     * driver object, so they hold whatever values were set when this order object was filled.
     */
    private  String driverInvited;
    private  String driverScore;
    private  String driverAuthority;
    private  String driverIcon;
    private  String driverCompany;
    private  String driverWechat;
    private  String driverAlipay;
    private  String driverAddress;
    private  String driverTruckPhone;
    private  String driverCX;
    private  String driverCC;
    private  String driverZZ;
    private  String driverCPHM;
    private  String driverXSZ;
    private  String driverJSZ;
    private  String driverCLZP;
    private  String driverJD;
    private  String driverWD;

    /**
     * driverAuthorityTime is stored separately from driverAuthority, and neither setter touches
     * the other.
     */
    private  String driverAuthorityTime;
    private  String driverPlace;

    //距离
    private  String distance;

    //评分的时间
    private  String orderScoreTime;
    /**
     * orderScoteUser sits beside orderScoreTime and orderScore, but each of the three is set on
     * its own.
     */
    private  String orderScoteUser;
    //货主电话，认证，评分
    private String ownerPhone;
    private String ownerAuthority;
    /**
     * ownerScore and the total-score field below are independent; no method adds or averages
     * scores, so a caller that records a new score must set both.
     */
    private String ownerScore;

    //货主总共评价的分数
    private String onwerToatalScore;

    public String getOrderScoreTime() {
        return orderScoreTime;
    }

    public void setOrderScoreTime(String orderScoreTime) {
        this.orderScoreTime = orderScoreTime;
    }

    public String getOrderScoteUser() {
        return orderScoteUser;
    }

    public void setOrderScoteUser(String orderScoteUser) {
        this.orderScoteUser = orderScoteUser;
    }

    /**
     * Each getter returns the stored value as is; for this int field a fresh object returns 0.
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * Each setter overwrites the previous value without checks, so negative or duplicate ids are
     * accepted as given.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderValidTime() {
        return orderValidTime;
    }

    public void setOrderValidTime(String orderValidTime) {
        this.orderValidTime = orderValidTime;
    }

    /**
     * Returns 0 when setOrderPerson was never called, since the field is a primitive int.
     */
    public int getOrderPerson() {
        return orderPerson;
    }

    public void setOrderPerson(int orderPerson) {
        this.orderPerson = orderPerson;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderStart() {
        return orderStart;
    }

    public void setOrderStart(String orderStart) {
        this.orderStart = orderStart;
    }

    public String getOrderFinal() {
        return orderFinal;
    }

    public void setOrderFinal(String orderFinal) {
        this.orderFinal = orderFinal;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(String orderClass) {
        this.orderClass = orderClass;
    }

    public String getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(String orderWeight) {
        this.orderWeight = orderWeight;
    }

    public String getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(String orderVolume) {
        this.orderVolume = orderVolume;
    }

    public String getOrderNeedCX() {
        return orderNeedCX;
    }

    public void setOrderNeedCX(String orderNeedCX) {
        this.orderNeedCX = orderNeedCX;
    }

    public String getOrderNeedCC() {
        return orderNeedCC;
    }

    public void setOrderNeedCC(String orderNeedCC) {
        this.orderNeedCC = orderNeedCC;
    }

    public String getOrderNeedZZ() {
        return orderNeedZZ;
    }

    public void setOrderNeedZZ(String orderNeedZZ) {
        this.orderNeedZZ = orderNeedZZ;
    }

    public String getOrderNeedTJ() {
        return orderNeedTJ;
    }

    public void setOrderNeedTJ(String orderNeedTJ) {
        this.orderNeedTJ = orderNeedTJ;
    }

    public String getOrderPostDate() {
        return orderPostDate;
    }

    public void setOrderPostDate(String orderPostDate) {
        this.orderPostDate = orderPostDate;
    }

    public String getOrderRecPhone() {
        return orderRecPhone;
    }

    public void setOrderRecPhone(String orderRecPhone) {
        this.orderRecPhone = orderRecPhone;
    }

    public String getOrderMarks() {
        return orderMarks;
    }

    public void setOrderMarks(String orderMarks) {
        this.orderMarks = orderMarks;
    }

    public String getOrderPhoto() {
        return orderPhoto;
    }

    public void setOrderPhoto(String orderPhoto) {
        this.orderPhoto = orderPhoto;
    }

    /**
     * The price comes back exactly as stored: "12.50" stays "12.50", and null means it was never
     * set.
     */
    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderCargoStatus() {
        return orderCargoStatus;
    }

    public void setOrderCargoStatus(String orderCargoStatus) {
        this.orderCargoStatus = orderCargoStatus;
    }

    public String getOrderTwoCode() {
        return orderTwoCode;
    }

    public void setOrderTwoCode(String orderTwoCode) {
        this.orderTwoCode = orderTwoCode;
    }

    public String getStartJD() {
        return startJD;
    }

    public void setStartJD(String startJD) {
        this.startJD = startJD;
    }

    public String getStartWD() {
        return startWD;
    }

    public void setStartWD(String startWD) {
        this.startWD = startWD;
    }

    public String getFinalJD() {
        return finalJD;
    }

    public void setFinalJD(String finalJD) {
        this.finalJD = finalJD;
    }

    public String getFinalWD() {
        return finalWD;
    }

    public void setFinalWD(String finalWD) {
        this.finalWD = finalWD;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getIsMakesure() {
        return isMakesure;
    }

    public void setIsMakesure(String isMakesure) {
        this.isMakesure = isMakesure;
    }

    /**
     * Reads the capitalised OrderDistance field, which is a different field from distance returned
     * by getDistance.
     */
    public String getOrderDistance() {
        return OrderDistance;
    }

    /**
     * The assignment needs no this prefix because the parameter name differs from the field only
     * in letter case, so OrderDistance can only refer to the field.
     */
    public void setOrderDistance(String orderDistance) {
        OrderDistance = orderDistance;
    }

    public String getOrderEvaluate() {
        return orderEvaluate;
    }

    public void setOrderEvaluate(String orderEvaluate) {
        this.orderEvaluate = orderEvaluate;
    }

    public String getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(String orderScore) {
        this.orderScore = orderScore;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getIsLookOrder() {
        return isLookOrder;
    }

    public void setIsLookOrder(String isLookOrder) {
        this.isLookOrder = isLookOrder;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverInvited() {
        return driverInvited;
    }

    public void setDriverInvited(String driverInvited) {
        this.driverInvited = driverInvited;
    }

    public String getDriverScore() {
        return driverScore;
    }

    public void setDriverScore(String driverScore) {
        this.driverScore = driverScore;
    }

    public String getDriverAuthority() {
        return driverAuthority;
    }

    public void setDriverAuthority(String driverAuthority) {
        this.driverAuthority = driverAuthority;
    }

    public String getDriverIcon() {
        return driverIcon;
    }

    public void setDriverIcon(String driverIcon) {
        this.driverIcon = driverIcon;
    }

    public String getDriverCompany() {
        return driverCompany;
    }

    public void setDriverCompany(String driverCompany) {
        this.driverCompany = driverCompany;
    }

    public String getDriverWechat() {
        return driverWechat;
    }

    public void setDriverWechat(String driverWechat) {
        this.driverWechat = driverWechat;
    }

    public String getDriverAlipay() {
        return driverAlipay;
    }

    public void setDriverAlipay(String driverAlipay) {
        this.driverAlipay = driverAlipay;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public String getDriverTruckPhone() {
        return driverTruckPhone;
    }

    public void setDriverTruckPhone(String driverTruckPhone) {
        this.driverTruckPhone = driverTruckPhone;
    }

    public String getDriverCX() {
        return driverCX;
    }

    public void setDriverCX(String driverCX) {
        this.driverCX = driverCX;
    }

    public String getDriverCC() {
        return driverCC;
    }

    public void setDriverCC(String driverCC) {
        this.driverCC = driverCC;
    }

    public String getDriverZZ() {
        return driverZZ;
    }

    public void setDriverZZ(String driverZZ) {
        this.driverZZ = driverZZ;
    }

    public String getDriverCPHM() {
        return driverCPHM;
    }

    public void setDriverCPHM(String driverCPHM) {
        this.driverCPHM = driverCPHM;
    }

    public String getDriverXSZ() {
        return driverXSZ;
    }

    public void setDriverXSZ(String driverXSZ) {
        this.driverXSZ = driverXSZ;
    }

    public String getDriverJSZ() {
        return driverJSZ;
    }

    public void setDriverJSZ(String driverJSZ) {
        this.driverJSZ = driverJSZ;
    }

    public String getDriverCLZP() {
        return driverCLZP;
    }

    public void setDriverCLZP(String driverCLZP) {
        this.driverCLZP = driverCLZP;
    }

    public String getDriverJD() {
        return driverJD;
    }

    public void setDriverJD(String driverJD) {
        this.driverJD = driverJD;
    }

    public String getDriverWD() {
        return driverWD;
    }

    public void setDriverWD(String driverWD) {
        this.driverWD = driverWD;
    }

    public String getDriverAuthorityTime() {
        return driverAuthorityTime;
    }

    public void setDriverAuthorityTime(String driverAuthorityTime) {
        this.driverAuthorityTime = driverAuthorityTime;
    }

    public String getDriverPlace() {
        return driverPlace;
    }

    public void setDriverPlace(String driverPlace) {
        this.driverPlace = driverPlace;
    }

    /**
     * distance has no tie to OrderDistance or to the start, final or driver fields; each holds
     * only what its own setter last stored, so a caller must fill the one it intends to show.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerAuthority() {
        return ownerAuthority;
    }

    public void setOwnerAuthority(String ownerAuthority) {
        this.ownerAuthority = ownerAuthority;
    }

    public String getOwnerScore() {
        return ownerScore;
    }

    public void setOwnerScore(String ownerScore) {
        this.ownerScore = ownerScore;
    }

    /**
     * The accessor names keep the field's spelling, so bean-based mapping sees a property named
     * onwerToatalScore; renaming the field or the accessors changes that property name for
     * anything bound to it.
     */
    public String getOnwerToatalScore() {
        return onwerToatalScore;
    }

    /**
     * Replaces the stored total outright rather than adding to it; a running sum must be computed
     * by the caller before it is set here.
     */
    public void setOnwerToatalScore(String onwerToatalScore) {
        this.onwerToatalScore = onwerToatalScore;
    }
}
