/*
 * Account fields for login, register and password change. NetUserService sends phone, password and
 * type as the user.* parameters, and register also sends the invite code.
 */
package com.cynotor.model;

/**
 * 登录、注册、改密码用的账号信息。userType: 0 货主，1 司机（见 Constants.OWNER / DRIVER）
 */
public class User {

    private String userPhone;
    private String userPwd;
    /**
     * Defaults to 0, which is the owner type, so a User whose type is never set logs in as an
     * owner.
     */
    private int userType;
    /**
     * 注册时填写的邀请码，可为空
     */
    private String inviteCode;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
