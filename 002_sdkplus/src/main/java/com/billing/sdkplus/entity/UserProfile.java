/*
 * Builds a user profile from JSON and exposes its id and name. parseUserProfile reads a JSON
 * string and requires id, name and avatar. parseUserProfileJson reads an already parsed object and
 * never sets id. Both methods fill sex, area and nick only when those keys exist, and both return
 * null on empty input or when a required key cannot be read.
 */
package com.billing.sdkplus.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 用户资料实体对象
 *
 */
public final class UserProfile {

	private String id; // 用户编号
	private String name; // 用户姓名
	private String avatar; // 用户头像
	private String sex; // 用户性别
	private String area; // 所属地区
	private String nick; // 昵称

	public static UserProfile parseUserProfile(String profileJson) {
		UserProfile userProfile = null;
		// TextUtils.isEmpty treats both null and "" as empty, so neither one reaches the JSON
		// parser.
		if (!TextUtils.isEmpty(profileJson)) {
			try {
				JSONObject jsonObject = new JSONObject(profileJson);
				String id = jsonObject.getString("id");
				String name = jsonObject.getString("name");
				String avatar = jsonObject.getString("avatar");
				// The object is created only after id, name and avatar have been read, so a
				// missing required key returns null rather than a half-filled profile.
				userProfile = new UserProfile();
				userProfile.id = id;
				userProfile.name = name;
				userProfile.avatar = avatar;
				// has() is checked first, so an absent optional key leaves the field null instead
				// of throwing.
				if (jsonObject.has("sex")) {
					userProfile.sex = jsonObject.getString("sex");
				}
				if (jsonObject.has("area")) {
					userProfile.area = jsonObject.getString("area");
				}
				if (jsonObject.has("nick")) {
					userProfile.nick = jsonObject.getString("nick");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userProfile;
	}

	private static UserProfile parseUserProfileJson(JSONObject json) {
		UserProfile userProfile = null;
		if (json != null) {
			try {
				// No id is read here, so profiles from this method fail isIdValid.
				String name = json.getString("name");
				String avatar = json.getString("avatar");
				userProfile = new UserProfile();
				userProfile.name = name;
				userProfile.avatar = avatar;
				if (json.has("sex")) {
					userProfile.sex = json.getString("sex");
				}
				if (json.has("area")) {
					userProfile.area = json.getString("area");
				}
				if (json.has("nick")) {
					userProfile.nick = json.getString("nick");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userProfile;
	}

	private void setId(String qid) {
		this.id = qid;
	}

	private void setName(String name) {
		this.name = name;
	}

	private String getAvatar() {
		return avatar;
	}

	private void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	private String getSex() {
		return sex;
	}

	private void setSex(String sex) {
		this.sex = sex;
	}

	private String getArea() {
		return area;
	}

	private void setArea(String area) {
		this.area = area;
	}

	private String getNick() {
		return nick;
	}

	private void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * True only when id is neither null nor empty.
	 */
	public final boolean isIdValid() {
		return !TextUtils.isEmpty(this.id);
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	@Override
	public final String toString() {
		// Prints all six fields under a fixed label; fields that were never set print as null.
		return "QihooUserInfo [id=" + id + ", name=" + name + ", avatar="
				+ avatar + ", sex=" + sex + ", area=" + area + ", nick=" + nick
				+ "]";
	}
}
