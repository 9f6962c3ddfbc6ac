/*
 * A serializable bean of 36 string fields: 22 user fields, 13 more whose names start with userD
 * and run from userDName to userDComment, and a sessionId. In the example, a login call returns
 * one of these; its sessionId and userId then go to checkUser, and its sessionId goes to
 * logoutSession. Every field starts null, and each setter only stores its value.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class UserDetailPO implements Serializable{
	/**
	 * userId is the value the example passes to checkUser alongside the session id.
	 */
	private String userId;
	private String userName;
	private String userSex;
	/**
	 * userDId belongs to the user block and parallels UserInfoPO's U_did; it is not part of the
	 * userD block that starts at userDName.
	 */
	private String userDId;
	private String userDeftime;
	/**
	 * The user block's 22 names parallel UserInfoPO's U_ fields in order, with userComment
	 * standing where U_comment1 does; nothing here copies values between the two classes.
	 */
	private String userPwd;
	private String userKey;
	private String userCaid;
	private String userCardid;
	private String userDuty;
	private String userHost;
	private String userIp;
	private String userEmail;
	private String userMp;
	private String userMmask;
	/**
	 * The nickname is a plain field here; nothing in this class ties it to the nickname given at
	 * login.
	 */
	private String userNickname;
	private String userPhone;
	private String userAddress;
	private String userZip;
	private String userSaid;
	private String userOrder;
	private String userComment;
	/**
	 * The userD block runs from here to userDComment, 13 fields; the example prints userDName
	 * after the user's name.
	 */
	private String userDName;
	private String userDDesc;
	private String userDAddress;
	private String userDPhone;
	private String userDDeftime;
	/**
	 * Kept as written, including odd spellings such as userDEemail; the getter and setter names
	 * follow the field names exactly.
	 */
	private String userDLrid;
	private String userDRpname;
	private String userDEemail;
	private String userDCpname;
	private String userDSaid;
	private String userDOrder;
	private String userDLid;
	private String userDComment;
	/**
	 * sessionId is the only field outside both blocks; the example passes it to checkUser and then
	 * to logoutSession.
	 */
	private String sessionId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserDId() {
		return userDId;
	}

	public void setUserDId(String userDId) {
		this.userDId = userDId;
	}

	public String getUserDeftime() {
		return userDeftime;
	}

	public void setUserDeftime(String userDeftime) {
		this.userDeftime = userDeftime;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getUserCaid() {
		return userCaid;
	}

	public void setUserCaid(String userCaid) {
		this.userCaid = userCaid;
	}

	public String getUserCardid() {
		return userCardid;
	}

	public void setUserCardid(String userCardid) {
		this.userCardid = userCardid;
	}

	public String getUserDuty() {
		return userDuty;
	}

	public void setUserDuty(String userDuty) {
		this.userDuty = userDuty;
	}

	public String getUserHost() {
		return userHost;
	}

	public void setUserHost(String userHost) {
		this.userHost = userHost;
	}

	public String getUserIp() {
		return userIp;
	}

	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserMp() {
		return userMp;
	}

	public void setUserMp(String userMp) {
		this.userMp = userMp;
	}

	public String getUserMmask() {
		return userMmask;
	}

	public void setUserMmask(String userMmask) {
		this.userMmask = userMmask;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getUserZip() {
		return userZip;
	}

	public void setUserZip(String userZip) {
		this.userZip = userZip;
	}

	public String getUserSaid() {
		return userSaid;
	}

	public void setUserSaid(String userSaid) {
		this.userSaid = userSaid;
	}

	public String getUserOrder() {
		return userOrder;
	}

	public void setUserOrder(String userOrder) {
		this.userOrder = userOrder;
	}

	public String getUserComment() {
		return userComment;
	}

	public void setUserComment(String userComment) {
		this.userComment = userComment;
	}

	public String getUserDName() {
		return userDName;
	}

	public void setUserDName(String userDName) {
		this.userDName = userDName;
	}

	public String getUserDDesc() {
		return userDDesc;
	}

	public void setUserDDesc(String userDDesc) {
		this.userDDesc = userDDesc;
	}

	public String getUserDAddress() {
		return userDAddress;
	}

	public void setUserDAddress(String userDAddress) {
		this.userDAddress = userDAddress;
	}

	public String getUserDPhone() {
		return userDPhone;
	}

	public void setUserDPhone(String userDPhone) {
		this.userDPhone = userDPhone;
	}

	public String getUserDDeftime() {
		return userDDeftime;
	}

	public void setUserDDeftime(String userDDeftime) {
		this.userDDeftime = userDDeftime;
	}

	public String getUserDLrid() {
		return userDLrid;
	}

	public void setUserDLrid(String userDLrid) {
		this.userDLrid = userDLrid;
	}

	public String getUserDRpname() {
		return userDRpname;
	}

	public void setUserDRpname(String userDRpname) {
		this.userDRpname = userDRpname;
	}

	public String getUserDEemail() {
		return userDEemail;
	}

	public void setUserDEemail(String userDEemail) {
		this.userDEemail = userDEemail;
	}

	public String getUserDCpname() {
		return userDCpname;
	}

	public void setUserDCpname(String userDCpname) {
		this.userDCpname = userDCpname;
	}

	public String getUserDSaid() {
		return userDSaid;
	}

	public void setUserDSaid(String userDSaid) {
		this.userDSaid = userDSaid;
	}

	public String getUserDOrder() {
		return userDOrder;
	}

	public void setUserDOrder(String userDOrder) {
		this.userDOrder = userDOrder;
	}

	public String getUserDLid() {
		return userDLid;
	}

	public void setUserDLid(String userDLid) {
		this.userDLid = userDLid;
	}

	public String getUserDComment() {
		return userDComment;
	}

	public void setUserDComment(String userDComment) {
		this.userDComment = userDComment;
	}

	/**
	 * Returns null until setSessionId is called; nothing here creates a session.
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Stored unchanged; an empty or null id is accepted.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
