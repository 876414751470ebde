/*
 * Holds one driver's record as a Serializable bean: an int id plus String fields, each with a
 * getter and setter that store and return the value unchanged. No field is validated or converted,
 * so scores, times and distance stay text and any parsing falls to the caller. toString lists
 * every field in a fixed order, and clone returns a new instance with every field copied. A field
 * added later must therefore be added to both methods as well as given accessors.
 */
package com.cynotor.model;

import java.io.Serializable;

public class DriverInfo implements Serializable {

    /**
     * An explicit id keeps deserialization from depending on a computed one; changing it makes
     * earlier serialized records fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only primitive field: it reads 0 until set, while every String field reads null.
     */
    private int driverId;
    private String driverPhone;
    /**
     * Held as given; toString prints it along with the other fields.
     */
    private String driverPwd;
    private String driverInviteCode;
    private String driverInvited;
    private String driverScore;
    private String driverAuthority;
    private String driverName;
    private String driverIcon;
    private String driverCompany;
    private String driverWechat;
    private String driverAlipay;
    private String driverAddress;
    private String driverTruckPhone;
    /**
     * These short upper-case names are kept as written; each is an unchecked free-form String.
     */
    private String driverCX;
    private String driverCC;
    private String driverZZ;
    private String driverCPHM;
    private String driverXSZ;
    private String driverJSZ;
    private String driverCLZP;
    private String createTime;
    /**
     * Kept as Strings; nothing here parses or range-checks them.
     */
    private String driverJD;
    private String driverWD;


    private String driverAuthorityTime;
    private String driverPlace;
    /**
     * Only stored here; no code in this class computes it.
     */
    private String distance;
    private String latestScore;
    private String totalScore;
    private String latestScoreTime;
    /**
     * Field, getter and setter all use the spelling latestScoteUser, so a rename must touch all
     * three plus toString and clone.
     */
    private String latestScoteUser;

    /**
     * Declared last, but its accessors come first in the class; member order has no effect on
     * behavior.
     */
    private String latestEvaText;

    public String getLatestEvaText() {
        return latestEvaText;
    }

    public void setLatestEvaText(String latestEvaText) {
        this.latestEvaText = latestEvaText;
    }

    /**
     * Returns 0 for a record whose id was never set.
     */
    public int getDriverId() {
        return driverId;
    }

    /**
     * Any int is accepted, including 0 and negatives.
     */
    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    /**
     * Returns null if never set; the same holds for every String getter in this class.
     */
    public String getDriverPhone() {
        return driverPhone;
    }

    /**
     * Stores the reference as given; the setters do no trimming or checks, and null is accepted.
     */
    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverPwd() {
        return driverPwd;
    }

    public void setDriverPwd(String driverPwd) {
        this.driverPwd = driverPwd;
    }

    public String getDriverInviteCode() {
        return driverInviteCode;
    }

    public void setDriverInviteCode(String driverInviteCode) {
        this.driverInviteCode = driverInviteCode;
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

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

	public String getDistance() {

		return distance;
	}

	/**
	 * Accepts any string; no unit or format is enforced here.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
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
     * latestScore and totalScore are separate strings; nothing here keeps them consistent with
     * each other or with driverScore.
     */
    public String getLatestScore() {
        return latestScore;
    }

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

    /**
     * The bean-style property name derived from this getter and setter pair is latestScoteUser.
     */
    public String getLatestScoteUser() {
        return latestScoteUser;
    }

    public void setLatestScoteUser(String latestScoteUser) {
        this.latestScoteUser = latestScoteUser;
    }

    /**
     * String values are wrapped in single quotes and driverId is not, so an unset phone prints as
     * driverPhone='null'. For example, id 7 gives "DriverInfo{driverId=7, driverPhone='null',
     * ...}".
     */
    @Override
    public String toString() {
        return "DriverInfo{" +
                "driverId=" + driverId +
                ", driverPhone='" + driverPhone + '\'' +
                ", driverPwd='" + driverPwd + '\'' +
                ", driverInviteCode='" + driverInviteCode + '\'' +
                ", driverInvited='" + driverInvited + '\'' +
                ", driverScore='" + driverScore + '\'' +
                ", driverAuthority='" + driverAuthority + '\'' +
                ", driverName='" + driverName + '\'' +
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
                ", createTime='" + createTime + '\'' +
                ", driverJD='" + driverJD + '\'' +
                ", driverWD='" + driverWD + '\'' +
                ", driverAuthorityTime='" + driverAuthorityTime + '\'' +
                ", driverPlace='" + driverPlace + '\'' +
                ", distance='" + distance + '\'' +
                ", latestScore='" + latestScore + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", latestScoreTime='" + latestScoreTime + '\'' +
                ", latestScoteUser='" + latestScoteUser + '\'' +
                ", latestEvaText='" + latestEvaText + '\'' +
                '}';
    }

    /**
     * Builds the copy by hand instead of calling super.clone, which would throw
     * CloneNotSupportedException because the class does not implement Cloneable. The return type
     * is DriverInfo, so callers need no cast.
     */
    @Override
    public DriverInfo clone() {
        // Field-by-field copy in which String references are shared; Strings are immutable, so
        // neither record can change the other's values through them.
        DriverInfo o = new DriverInfo();
        o.createTime = createTime;
        o.driverId = driverId;
        o.driverPhone = driverPhone;
        o.driverPwd = driverPwd;
        o.driverInviteCode = driverInviteCode;
        o.driverInvited = driverInvited;
        o.driverScore = driverScore;
        o.driverAuthority =driverAuthority;
        o.driverName = driverName;
        o.driverIcon = driverIcon;
        o.driverCompany = driverCompany;
        o.driverWechat = driverWechat;
        o.driverAlipay = driverAlipay;
        o.driverAddress = driverAddress;
        o.driverTruckPhone = driverTruckPhone;
        o.driverCX = driverCX;
        o.driverCC = driverCC;
        o.driverZZ = driverZZ;
        o.driverCPHM = driverCPHM;
        o.driverXSZ = driverXSZ;
        o.driverJSZ = driverJSZ;
        o.driverCLZP = driverCLZP;
        o.createTime = createTime;
        o.driverJD = driverJD;
        o.driverWD = driverWD;
        o.driverAuthorityTime = driverAuthorityTime;
        o.driverPlace = driverPlace;
        o.distance = distance;
        o.latestScore = latestScore;
        o.totalScore = totalScore;
        o.latestScoreTime = latestScoreTime;
        o.latestScoteUser = latestScoteUser;
        o.latestEvaText = latestEvaText;

        // Setters called on the returned copy leave this record unchanged.
        return o;
    }
}
