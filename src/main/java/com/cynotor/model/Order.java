/*
 * Holds one order record as a mutable, serializable bean, with the order's own details, the
 * assigned driver's profile and the owner's profile and scores side by side in one flat object.
 * Each field has a getter and setter pair that stores and returns the value as given, with no
 * validation, parsing or checks across fields. Fields are therefore independent and can be filled
 * in any order or left unset. toString renders every instance field. Equality stays Object
 * identity because equals and hashCode are not overridden, so two instances holding the same
 * values are not equal.
 */
package com.cynotor.model;

import java.io.Serializable;

/**
 * Implements Serializable, so an instance can be written with Java object serialization. Every
 * instance field is a String or an int, both of which serialize natively, so no field needs custom
 * handling.
 */
public class Order implements Serializable {
    /**
     * Fixed stream identifier that deserialization compares against the stored one. Changing it
     * makes bytes written under the old value fail with InvalidClassException. Keeping it at 1L
     * after adding or removing fields lets older streams still load, with fields absent from the
     * stream left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One of only four int fields, with driverId, ownerId and orderPerson. Unset, they read as 0
     * rather than null, so a zero here cannot be told apart from a value that was never assigned.
     */
    private int orderId;
    private String orderNum;
    private int driverId;
    /**
     * Names sit alongside driverId and ownerId, but the class never checks that a name matches its
     * id; each can be set alone.
     */
    private String driverName;
    private int ownerId;
    private String ownerName;
    /**
     * Times and dates are kept as String. Nothing here parses or checks their format, so the
     * caller must parse them before comparing or ordering.
     */
    private String createTime;
    private String orderDate;
    private String orderStatus;
    private String orderValidTime;
    private int orderPerson;
    private String orderName;
    private String orderStart;
    /**
     * The JD/WD pairs (start, final and driver) are separate strings. Setting one member of a pair
     * never touches the other, so a half-filled pair is possible.
     */
    private String startJD;
    private String startWD;
    private String orderFinal;
    private String finalJD;
    private String finalWD;
    private String orderTime;
    private String orderClass;
    /**
     * Quantities such as weight, volume and price are stored as text. Null, empty or non-numeric
     * values are accepted unchanged, so any arithmetic must parse them and handle failure outside
     * this class.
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
    private String orderCargoStatus;
    private String orderTwoCode;
    private String isMakesure;
    private String isLookOrder;
    /**
     * Begins with a capital letter, unlike its neighbours. Its accessors are still
     * getOrderDistance and setOrderDistance, so the JavaBeans property name is orderDistance,
     * while toString labels it OrderDistance.
     */
    private String OrderDistance;
    /**
     * The per-order evaluation fields (orderEvaluate, orderScore, orderScoreTime, orderScoteUser)
     * are kept apart from the owner's latest group below; nothing copies values between the two
     * groups.
     */
    private String orderEvaluate;
    private String orderScore;
    private String orderScoreTime;
    private String orderScoteUser;
    //driver
    private String driverPhone;
    private String driverInvited;
    private String driverScore;
    private String driverAuthority;
    private String driverIcon;
    private String driverCompany;
    private String driverWechat;
    private String driverAlipay;
    private String driverAddress;
    private String driverTruckPhone;
    private String driverCX;
    private String driverCC;
    private String driverZZ;
    private String driverCPHM;
    private String driverXSZ;
    private String driverJSZ;
    private String driverCLZP;
    private String driverJD;
    private String driverWD;
    private String driverAuthorityTime;
    private String driverPlace;
    /**
     * Separate from OrderDistance; the class never keeps the two in step, so setting one leaves
     * the other unchanged.
     */
    private String distance;
    //owner
    private String ownerPhone;
    private String ownerAuthority;
    private String ownerScore;
    private String onwerToatalScore;
    /**
     * latestScore through latestEvaText are five independent strings. Nothing keeps them
     * consistent, so updating a score without its time leaves the old time in place.
     */
    private String latestScore ;
    private String totalScore ;
    private String latestScoreTime ;
    private String latestScoteUser ;
    private String latestEvaText ;

    /**
     * Builds the text by concatenating every instance field in declaration order, leaving out the
     * static serialVersionUID. int fields print bare and String fields print in single quotes. A
     * null String prints as null inside quotes, so a fresh instance gives Order{orderId=0,
     * orderNum='null', driverId=0, driverName='null', ... and a field that really holds the text
     * null looks the same. Quote characters inside values are not escaped.
     */
    @Override
    public String toString() {
        return "Order{" +
                "orderId=" + orderId +
                ", orderNum='" + orderNum + '\'' +
                ", driverId=" + driverId +
                ", driverName='" + driverName + '\'' +
                ", ownerId=" + ownerId +
                ", ownerName='" + ownerName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderValidTime='" + orderValidTime + '\'' +
                ", orderPerson=" + orderPerson +
                ", orderName='" + orderName + '\'' +
                ", orderStart='" + orderStart + '\'' +
                ", startJD='" + startJD + '\'' +
                ", startWD='" + startWD + '\'' +
                ", orderFinal='" + orderFinal + '\'' +
                ", finalJD='" + finalJD + '\'' +
                ", finalWD='" + finalWD + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderClass='" + orderClass + '\'' +
                ", orderWeight='" + orderWeight + '\'' +
                ", orderVolume='" + orderVolume + '\'' +
                ", orderNeedCX='" + orderNeedCX + '\'' +
                ", orderNeedCC='" + orderNeedCC + '\'' +
                ", orderNeedZZ='" + orderNeedZZ + '\'' +
                ", orderNeedTJ='" + orderNeedTJ + '\'' +
                ", orderPostDate='" + orderPostDate + '\'' +
                ", orderRecPhone='" + orderRecPhone + '\'' +
                ", orderMarks='" + orderMarks + '\'' +
                ", orderPhoto='" + orderPhoto + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", orderCargoStatus='" + orderCargoStatus + '\'' +
                ", orderTwoCode='" + orderTwoCode + '\'' +
                ", isMakesure='" + isMakesure + '\'' +
                ", isLookOrder='" + isLookOrder + '\'' +
                ", OrderDistance='" + OrderDistance + '\'' +
                ", orderEvaluate='" + orderEvaluate + '\'' +
                ", orderScore='" + orderScore + '\'' +
                ", orderScoreTime='" + orderScoreTime + '\'' +
                ", orderScoteUser='" + orderScoteUser + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", driverInvited='" + driverInvited + '\'' +
                ", driverScore='" + driverScore + '\'' +
                ", driverAuthority='" + driverAuthority + '\'' +
                ", driverIcon='" + driverIcon + '\'' +
                ", driverCompany='" + driverCompany + '\'' +
                ", driverWechat='" + driverWechat + '\'' +
                ", driverAlipay='" + driverAlipay + '\'' +
                ", driverAddress='" + driverAddress + '\'' +
                ", driverTruckPhone='" + driverTruckPhone + '\'' +
                ", driverCX='" + driverCX + '\'' +
                ", driverCC='" + driverCC + '\'' +
                ", driverZZ='" + driverZZ + '\'' +
                ", driverCPHM='" + driverCPHM + '\'' +
                ", driverXSZ='" + driverXSZ + '\'' +
                ", driverJSZ='" + driverJSZ + '\'' +
                ", driverCLZP='" + driverCLZP + '\'' +
                ", driverJD='" + driverJD + '\'' +
                ", driverWD='" + driverWD + '\'' +
                ", driverAuthorityTime='" + driverAuthorityTime + '\'' +
                ", driverPlace='" + driverPlace + '\'' +
                ", distance='" + distance + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", ownerAuthority='" + ownerAuthority + '\'' +
                ", ownerScore='" + ownerScore + '\'' +
                ", onwerToatalScore='" + onwerToatalScore + '\'' +
                ", latestScore='" + latestScore + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", latestScoreTime='" + latestScoreTime + '\'' +
                ", latestScoteUser='" + latestScoteUser + '\'' +
                ", latestEvaText='" + latestEvaText + '\'' +
                '}';
    }

    /**
     * The getters return the stored String reference directly. Strings are immutable, so a caller
     * cannot alter this order through a returned value.
     */
    public String getLatestScore() {
        return latestScore;
    }

    /**
     * The setters assign without checks, so null and empty strings are accepted and overwrite any
     * earlier value. Calling a setter twice keeps only the last value.
     */
    public void setLatestScore(String latestScore) {
        this.latestScore = latestScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getLatestScoreTime() {
        return latestScoreTime;
    }

    public void setLatestScoreTime(String latestScoreTime) {
        this.latestScoreTime = latestScoreTime;
    }

    public String getLatestScoteUser() {
        return latestScoteUser;
    }

    public void setLatestScoteUser(String latestScoteUser) {
        this.latestScoteUser = latestScoteUser;
    }

    public String getLatestEvaText() {
        return latestEvaText;
    }

    public void setLatestEvaText(String latestEvaText) {
        this.latestEvaText = latestEvaText;
    }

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
     * Returns 0 for an order whose id was never set, since int fields default to 0.
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * Accepts any int, including 0 and negative values; no uniqueness or range is enforced here.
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

    /**
     * Status is free text. No set of allowed values or order of transitions is enforced, so any
     * string is stored whenever this is called.
     */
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
     * Typed int, unlike most fields, so a missing value reads as 0 instead of null.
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

    /**
     * Has an is prefix but is typed String and exposed through getIsMakesure. Bean introspection
     * therefore sees a String property named isMakesure, not a boolean named makesure. The same
     * holds for isLookOrder.
     */
    public String getIsMakesure() {
        return isMakesure;
    }

    public void setIsMakesure(String isMakesure) {
        this.isMakesure = isMakesure;
    }

    /**
     * Reads the capitalised field OrderDistance, which is unrelated to the distance field.
     */
    public String getOrderDistance() {
        return OrderDistance;
    }

    /**
     * Assigns without this. because the parameter orderDistance differs in case from the field
     * OrderDistance, so the names do not clash and the field is the target.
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

    /**
     * Driver values are plain fields on this object, and the class holds no reference to a driver
     * object. Setting them affects only this instance.
     */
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Owner values work the same way as the driver fields: plain strings on this instance, with no
     * link to any other object.
     */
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
     * The accessor names and the toString label use this exact spelling, so callers, and any text
     * read back from toString, depend on it. The value is kept apart from totalScore and is never
     * derived from it.
     */
    public String getOnwerToatalScore() {
        return onwerToatalScore;
    }

    public void setOnwerToatalScore(String onwerToatalScore) {
        this.onwerToatalScore = onwerToatalScore;
    }

    /**
     * Static, so it is called on the class and returns 1L whatever the instance state. JavaBeans
     * introspection ignores static methods, so it does not appear as a property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
