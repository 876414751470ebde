/*
 * Holds one owner's record as a mutable, serializable bean made of identity, contact and account
 * fields plus distance and a group of latest-score and evaluation fields. Callers fill it through
 * the setters and read it back through the getters; no method validates or converts anything, so
 * each value stays exactly as set. clone gives an independent top-level copy, and toString renders
 * every field on one line.
 */
package com.cynotor.model;

import java.io.Serializable;

public class OwnerInfo implements Serializable {

	/**
	 * Pinned at 1 so Java serialization sees the same class version across builds; changing it
	 * makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The only primitive field: it reads 0 until set, while every String field below starts as
	 * null.
	 */
	private int ownerId;
	private String ownerPhone;
	private String ownerPwd;
	private String ownerInviteCode;
	private String ownerInvited;
	/**
	 * Held as text, like the other score, time and distance fields, so callers parse it themselves
	 * and a malformed value is never caught in this class.
	 */
	private String ownerScore;
	private String ownerAuthority;
	private String ownerName;
	private String ownerIcon;
	private String ownerCompany;
	private String ownerWechat;
	private String ownerAlipay;
	private String ownerAddress;
	private String ownerSFZ;
	private String ownerYYZZ;
	private String ownerCancelOrders;
	private String createTime;
	private String distance;
	
	/**
	 * These five fields are set independently and nothing here ties them together; for example
	 * totalScore is never derived from latestScore.
	 */
	private String latestScore;
	private String totalScore;
	private String latestScoreTime;
	private String latestScoteUser;
	private String latestEvaText;
	
	
	
	@Override
	public String toString() {
		// Lists all 23 fields in declaration order; ownerId appears bare and each String sits in
		// single quotes, so an unset one shows as 'null'.
		return "OwnerInfo{ownerId=" + ownerId + ", ownerPhone='" + ownerPhone
				+ "', ownerPwd='" + ownerPwd + "', ownerInviteCode='"
				+ ownerInviteCode + "', ownerInvited='" + ownerInvited
				+ "', ownerScore='" + ownerScore + "', ownerAuthority='"
				+ ownerAuthority + "', ownerName='" + ownerName + "', ownerIcon='"
				+ ownerIcon + "', ownerCompany='" + ownerCompany
				+ "', ownerWechat='" + ownerWechat + "', ownerAlipay='"
				+ ownerAlipay + "', ownerAddress='" + ownerAddress
				+ "', ownerSFZ='" + ownerSFZ + "', ownerYYZZ='" + ownerYYZZ
				+ "', ownerCancelOrders='" + ownerCancelOrders + "', createTime='"
				+ createTime + "', distance='" + distance + "', latestScore='"
				+ latestScore + "', totalScore='" + totalScore
				+ "', latestScoreTime='" + latestScoreTime + "', latestScoteUser='"
				+ latestScoteUser + "', latestEvaText='" + latestEvaText + "'}";
	}
	
	/**
	 * Copies all 23 fields into an instance made with the no-arg constructor instead of
	 * super.clone, so no Cloneable marker is needed and no CloneNotSupportedException can arise.
	 * The copy shares the String references, which is enough because Strings are immutable: a
	 * later setter call on either object leaves the other unchanged. It returns Object, so callers
	 * cast to OwnerInfo, and any new field must be added here by hand or copies keep its default.
	 */
	public Object clone(){
		OwnerInfo info = new OwnerInfo();
		info.ownerId = this.ownerId;
		info.ownerPhone = this.ownerPhone;
		info.ownerPwd = this.ownerPwd;
		info.ownerInviteCode = this.ownerInviteCode;
		info.ownerInvited = this.ownerInvited;
		info.ownerScore = this.ownerScore;
		info.ownerAuthority = this.ownerAuthority;
		info.ownerName = this.ownerName;
		info.ownerIcon = this.ownerIcon;
		info.ownerCompany = this.ownerCompany;
		info.ownerWechat = this.ownerWechat;
		info.ownerAlipay = this.ownerAlipay;
		info.ownerAddress = this.ownerAddress;
		info.ownerSFZ = this.ownerSFZ;
		info.ownerYYZZ = this.ownerYYZZ;
		info.ownerCancelOrders = this.ownerCancelOrders;
		info.createTime = this.createTime;
		info.distance = this.distance;
		info.latestScore = this.latestScore;
		info.totalScore = this.totalScore;
		info.latestScoreTime = this.latestScoreTime;
		info.latestScoteUser = this.latestScoteUser;
		info.latestEvaText = this.latestEvaText;
		return info;
	}
	
	/**
	 * The accessors below are plain field reads and writes with no checks: null, empty or
	 * non-numeric text is stored and returned as given.
	 */
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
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
	public int getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	public String getOwnerPhone() {
		return ownerPhone;
	}
	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}
	public String getOwnerPwd() {
		return ownerPwd;
	}
	public void setOwnerPwd(String ownerPwd) {
		this.ownerPwd = ownerPwd;
	}
	public String getOwnerInviteCode() {
		return ownerInviteCode;
	}
	public void setOwnerInviteCode(String ownerInviteCode) {
		this.ownerInviteCode = ownerInviteCode;
	}
	public String getOwnerInvited() {
		return ownerInvited;
	}
	public void setOwnerInvited(String ownerInvited) {
		this.ownerInvited = ownerInvited;
	}
	public String getOwnerScore() {
		return ownerScore;
	}
	public void setOwnerScore(String ownerScore) {
		this.ownerScore = ownerScore;
	}
	public String getOwnerAuthority() {
		return ownerAuthority;
	}
	public void setOwnerAuthority(String ownerAuthority) {
		this.ownerAuthority = ownerAuthority;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getOwnerIcon() {
		return ownerIcon;
	}
	public void setOwnerIcon(String ownerIcon) {
		this.ownerIcon = ownerIcon;
	}
	public String getOwnerCompany() {
		return ownerCompany;
	}
	public void setOwnerCompany(String ownerCompany) {
		this.ownerCompany = ownerCompany;
	}
	public String getOwnerWechat() {
		return ownerWechat;
	}
	public void setOwnerWechat(String ownerWechat) {
		this.ownerWechat = ownerWechat;
	}
	public String getOwnerAlipay() {
		return ownerAlipay;
	}
	public void setOwnerAlipay(String ownerAlipay) {
		this.ownerAlipay = ownerAlipay;
	}
	public String getOwnerAddress() {
		return ownerAddress;
	}
	public void setOwnerAddress(String ownerAddress) {
		this.ownerAddress = ownerAddress;
	}
	public String getOwnerSFZ() {
		return ownerSFZ;
	}
	public void setOwnerSFZ(String ownerSFZ) {
		this.ownerSFZ = ownerSFZ;
	}
	public String getOwnerYYZZ() {
		return ownerYYZZ;
	}
	public void setOwnerYYZZ(String ownerYYZZ) {
		this.ownerYYZZ = ownerYYZZ;
	}
	public String getOwnerCancelOrders() {
		return ownerCancelOrders;
	}
	public void setOwnerCancelOrders(String ownerCancelOrders) {
		this.ownerCancelOrders = ownerCancelOrders;
	}
	/**
	 * Whatever text the caller supplies is kept; no date format is imposed or checked.
	 */
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
}
