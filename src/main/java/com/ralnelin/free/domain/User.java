/*
 * Realm-persisted, serializable record of one user account: identity, profile, levels, coin and
 * ticket balances, and registration source. Every member is a plain getter or setter with no
 * checks or conversion, so any value, including null strings, is stored as given. Realm treats uid
 * as the primary key, so stored users are told apart by it. toString builds its text by reflection
 * rather than by a hand-written field list.
 */
package com.ralnelin.free.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 用户信息
 *
 */
public class User extends RealmObject implements Serializable {

	/**
	 * 游客或注册用户
	 */
	private String isVistor;
	/**
	 * Realm primary key; each stored User needs a distinct uid, and a null uid is not guarded
	 * against here.
	 */
	@PrimaryKey
	private String uid;
	/**
	 * The int fields below are Java primitives, so a User built without setting them reads 0, not
	 * null.
	 */
	private int author;
	private String userName;
	private String nickName;
	private String openid;
	private int sex;
	/**
	 * Kept as a String, so this class enforces no date format.
	 */
	private String birthday;
	private String encryptId;
	private int vipLevel;
	private int commonLevel;
	private int gold;//现有金币
	private int recommendTicket;
	private int bookCard;
	private String userSign;
	private String telephone;
	private String avatar;
	/**
	 * 添加时间
	 */
	private String addTime;

	/**
	 * Held as a String, while getLoginParams in OtherLoginManager sends register_type as the int 1
	 * or 3.
	 */
	private String registerType;//注册类型
	private String registerChannel;//注册自渠道编号


	public String getIsVistor() {
		return isVistor;
	}

	public void setIsVistor(String isVistor) {
		this.isVistor = isVistor;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}


	public int getAuthor() {
		return author;
	}

	public void setAuthor(int author) {
		this.author = author;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}


	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public int getSex() {
		return sex;
	}


	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEncryptId() {
		return encryptId;
	}

	public void setEncryptId(String encryptId) {
		this.encryptId = encryptId;
	}


	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getCommonLevel() {
		return commonLevel;
	}

	public void setCommonLevel(int commonLevel) {
		this.commonLevel = commonLevel;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getBookCard() {
		return bookCard;
	}

	public void setBookCard(int bookCard) {
		this.bookCard = bookCard;
	}

	public int getRecommendTicket() {
		return recommendTicket;
	}

	public void setRecommendTicket(int recommendTicket) {
		this.recommendTicket = recommendTicket;
	}

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getRegisterType() {
		return registerType;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	public String getRegisterChannel() {
		return registerChannel;
	}

	public void setRegisterChannel(String registerChannel) {
		this.registerChannel = registerChannel;
	}

	@Override
	public String toString() {
		// Reflection lists every non-static, non-transient field by name and value, so a new field
		// shows up here without editing this method.
		return ToStringBuilder.reflectionToString(this);
	}
}
