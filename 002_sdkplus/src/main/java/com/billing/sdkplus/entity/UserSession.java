/*
 * Holds one user's session data in plain string fields with getters and setters, and does no
 * validation or parsing of its own. Access differs from field to field. Most fields have a public
 * getter and setter. sessionKey and secret can be read from outside but set only inside the class.
 * accessToken and tags can be reached only from inside the class.
 */
package com.billing.sdkplus.entity;

/**
 *
 * 用户会话信息
 *
 */
public final class UserSession {

	private String userId; // 用户编号

	private String userName; // 用户名

	private String gameId; // 游戏编号

	private String nickname; // 用户昵称

	private String channelId; // 渠道编号

	private String operator; // 运营商

	private String version; // app版本

	private String platform; // 平台

	private String mobile;

	private String area;

	/**
	 * sessionKey, token, accessToken and secret start as null and change only through their
	 * setters.
	 */
	private String sessionKey;

	private String token;

	private String accessToken;

	private String secret;

	private String[] tags;

	/**
	 * Stores the caller's array reference itself, so later changes to that array show through
	 * getTags.
	 */
	private void setTags(String[] tags) {
		this.tags = tags;
	}

	private void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	private void setSecret(String secret) {
		this.secret = secret;
	}

	private void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	private String[] getTags() {
		return tags;
	}

	private String getAccessToken() {
		return accessToken;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getOperator() {
		return operator;
	}

	public final void setOperator(String operator) {
		this.operator = operator;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getArea() {
		return area;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	public final String getGameId() {
		return gameId;
	}

	public final void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public final String getChannelId() {
		return channelId;
	}

	public final void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public final String getPlatform() {
		return platform;
	}

	public final void setPlatform(String platform) {
		this.platform = platform;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getSecret() {
		return secret;
	}

	/**
	 * Of sessionKey, token, accessToken and secret, only token has a public setter.
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final String getToken() {
		return token;
	}
}
