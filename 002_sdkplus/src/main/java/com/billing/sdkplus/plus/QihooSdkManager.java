/*
 * Drives the Matrix game-center SDK through one lazily created shared instance. Each action checks
 * the callback, the network and the stored profile, fills an Intent with a function_code and
 * extras, and passes it to Matrix.execute or Matrix.invokeActivity with a callback object that
 * holds this manager and the caller's ResultCallback2. Paying has two stages: pay records
 * statistics, builds a UserSession and requests an order, and startPay turns a filled session into
 * the payment screen. init calls Matrix.init before it starts login. The static flags and userInfo
 * gate pay, and the static JSON helpers turn parse failures into false, null or 0.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billing.sdkplus.account.TokenRequester;
import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.server.OrderRequester;
import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.entity.UserProfile;
import com.billing.sdkplus.entity.UserSession;
import com.billing.sdkplus.stat.MtaEventReporter;
import com.billing.sdkplus.stat.StatUploadTask;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.DialogHelper;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 360 SDK的管理单例类
 * 
 */
public class QihooSdkManager
{
	static final String TAG = QihooSdkManager.class.getName();

	/**
	 * Created by getInstance under a lock. It can stay null if construction failed there.
	 */
	private static QihooSdkManager instance; // 单例
	/**
	 * requestUserInfo resets this flag and qtValid to true before each profile fetch. pay refuses
	 * with result "2" while either flag is false. Both flags are static, so every caller in the
	 * package shares them.
	 */
	static boolean accessTokenValid = true;
	/**
	 * pay checks this second gate right after accessTokenValid, with the same "2" result.
	 */
	static boolean qtValid = true;
	/**
	 * isUserLoggedIn needs this profile to be non-null with a valid id, and buildPayInfo reads the
	 * id and name from it. No method of this class assigns it, so until it is set,
	 * checkPreconditions answers "2" for every checked action.
	 */
	UserProfile userInfo;

	/**
	 * Builds the same bundle that startPay builds inline. UserSession getters carry the pay
	 * fields: nickname becomes amount, mobile becomes rate, gameId becomes product_name, and so
	 * on, matching the mapping set up in buildPayInfo.
	 */
	private static Intent buildPayIntent(
			Context context,
			UserSession userSession,
			boolean isLandScape)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putString("qihoo_user_id",
				userSession.getUserId());
		bundle.putString("amount",
				userSession.getNickname());
		bundle.putString("rate",
				userSession.getMobile());
		bundle.putString("product_name",
				userSession.getGameId());
		bundle.putString("product_id",
				userSession.getChannelId());
		bundle.putString("notify_uri",
				userSession.getPlatform());
		bundle.putString("app_name",
				userSession.getOperator());
		bundle.putString("app_user_name",
				userSession.getVersion());
		bundle.putString("app_user_id",
				userSession.getArea());
		bundle.putString("app_ext_1",
				userSession.getSecret());
		bundle.putString("app_ext_2",
				userSession.getSessionKey());
		bundle.putString("app_order_id",
				userSession.getToken());
		bundle.putInt("function_code",
				1025);

		Intent intent = new Intent(context,
				ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Targets ContainerActivity with the same extras that inviteWithUi sets.
	 */
	private static Intent buildSmsIntent(
			Context context,
			String smsContent,
			boolean isLandScape)
	{
		Intent i = new Intent(context,
				ContainerActivity.class);
		i.putExtra("function_code",
				526);
		i.putExtra("screen_orientation",
				isLandScape);
		i.putExtra("sms",
				smsContent);
		return i;
	}

	/**
	 * Uses the same extras as login: the close icon and autologin switch are shown, offline
	 * support is off and the welcome is not hidden.
	 */
	private static Intent buildLoginIntent(
			Context context,
			boolean isLandScape)
	{
		Intent i = new Intent(context,
				ContainerActivity.class);
		i.putExtra("screen_orientation",
				isLandScape);
		i.putExtra("function_code",
				257);
		i.putExtra("login_show_close_icon",
				true);
		i.putExtra("support_offline",
				false);
		i.putExtra("show_autologin_switch",
				true);
		i.putExtra("hide_wellcom",
				false);
		i.putExtra("autologin_noui",
				false);
		i.putExtra("show_dlg_on_failed_autologin",
				false);
		return i;
	}

	/**
	 * Sets the same extras that uploadScore sets inline, and the intent has no target component.
	 */
	private static Intent buildScoreIntent(
			String score,
			String topnid)
	{
		Intent i = new Intent();
		i.putExtra("function_code",
				516);
		i.putExtra("score",
				score);
		i.putExtra("topnid",
				topnid);
		return i;
	}

	/**
	 * Sets the same extras as getFriendRank. start and count are sent as strings, unparsed.
	 */
	private static Intent buildFriendRankIntent(
			String start,
			String count,
			String topnid,
			String orderby)
	{
		Intent i = new Intent();
		i.putExtra("function_code",
				522);
		i.putExtra("start",
				start);
		i.putExtra("count",
				count);
		i.putExtra("topnid",
				topnid);
		i.putExtra("orderby",
				orderby);
		return i;
	}

	private static Intent buildShareIntent(
			String title,
			String desc,
			String pic,
			String icon,
			String background,
			boolean isLandScape)
	{
		Intent i = new Intent();
		i.putExtra("function_code",
				2069);
		i.putExtra("screen_orientation",
				isLandScape);
		// TextUtils.isEmpty treats null and "" alike, so a missing background leaves the key unset
		// instead of storing null.
		if (!TextUtils.isEmpty(background))
		{
			i.putExtra("ui_background_pictrue",
					background);
		}
		i.putExtra("share_title",
				title);
		i.putExtra("share_desc",
				desc);
		i.putExtra("share_pic",
				pic);
		i.putExtra("share_icon",
				icon);
		return i;
	}

	/**
	 * Sets the same extras as inviteFriend, with the message sent under the "sms" key.
	 */
	private static Intent buildInviteIntent(
			String nickName,
			String phone,
			String qid,
			String message,
			boolean isLandScape)
	{
		Intent i = new Intent();
		i.putExtra("function_code",
				517);
		i.putExtra("nick_name",
				nickName);
		i.putExtra("phone",
				phone);
		i.putExtra("qid",
				qid);
		i.putExtra("sms",
				message);
		i.putExtra("screen_orientation",
				isLandScape);
		return i;
	}

	/**
	 * Sets the same extras as getInvitableFriends.
	 */
	private static Intent buildFriendListIntent(
			String start,
			String count,
			boolean isLandScape)
	{
		Intent i = new Intent();
		i.putExtra("screen_orientation",
				isLandScape);
		i.putExtra("function_code",
				518);
		i.putExtra("start",
				start);
		i.putExtra("count",
				count);
		return i;
	}

	/**
	 * Packs pay data into a UserSession whose fields are reused by position. The price goes to
	 * nickname, the fixed "1" to mobile, the product name to gameId, the product id to channelId,
	 * the app name to operator, the user name to version and the prefixed id to area. startPay
	 * reads these back as amount, rate, product_name, product_id, app_name, app_user_name and
	 * app_user_id. Platform, secret, session key and token are not set here. userInfo must be
	 * non-null, which checkPreconditions ensures on the pay path.
	 */
	private static UserSession buildPayInfo(
			Context context,
			String productId,
			UserProfile userInfo)
	{
		ManifestConfig manifestConfig = new ManifestConfig(
				context);
		String qihooUserId = userInfo.getId();
		String productPrice = manifestConfig.getPropPrice(productId);
		String productName = manifestConfig.getPropName(productId);
		String appName = manifestConfig.getQihooAppName();
		String userName = userInfo.getName();
		// Example: id "12345" gives "3k_12345". A null id stays null instead of becoming
		// "3k_null".
		String userId = qihooUserId != null ? "3k_"
				+ qihooUserId : null;

		Logger.info(TAG,
				"qihooUserId:" + qihooUserId +
						",price:" + productPrice +
						",productName:" + productName +
						",productId:" + productId +
						",appName:" + appName +
						",userName:" + userName + ",userId:" + userId);

		UserSession userSession = new UserSession();
		userSession.setUserId(qihooUserId);
		userSession.setNickname(productPrice);
		userSession.setMobile("1");
		userSession.setGameId(productName);
		userSession.setChannelId(productId);
		userSession.setOperator(appName);
		userSession.setVersion(userName);
		userSession.setArea(userId);
		// The app key goes into userName, which startPay does not read. pay passes the whole
		// session, app key included, to the order request.
		userSession.setUserName(Matrix.getAppKey(context));
		return userSession;
	}

	/**
	 * Uses double-checked creation, locked on BillingPlus.class, so it shares that monitor with
	 * any other code that synchronizes on the same class. If construction throws, the exception is
	 * printed and logged, and the current instance is returned, which can be null.
	 */
	public static QihooSdkManager getInstance()
	{
		try
		{
			if (instance == null)
			{
				synchronized (BillingPlus.class)
				{
					if (instance == null)
					{
						instance = new QihooSdkManager();
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Logger.info(TAG,
					"\u5b9e\u4f8b\u5316\u5931\u8d25\uff01");
		}

		return instance;
	}

	/**
	 * Reads data.access_token. getJSONObject and getString throw when a key is missing, and every
	 * exception, including malformed text, is caught, so those cases return null. Example:
	 * {"data":{"access_token":"t1"}} gives "t1".
	 */
	static String parseAccessToken(String response)
	{
		String accessToken = null;

		try
		{
			JSONObject jsonObject = new JSONObject(response);
			JSONObject jsonObjectData = jsonObject.getJSONObject("data");
			accessToken = jsonObjectData.getString("access_token");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return accessToken;
	}

	/**
	 * Initialises the SDK with the activity first, then starts login at once. The login result
	 * goes to an ActionResultCallback built from this manager, not to a caller-supplied callback.
	 */
	public final void init(Activity activity)
	{
		Logger.info(TAG,
				"QihooSDK onCreate()");

		// 初始化
		Logger.info(TAG,
				"\u5947\u864e\u521d\u59cb\u5316!");
		Matrix.init(activity);

		// 登录
		Logger.info(TAG,
				"\u5947\u864e\u767b\u5f55!");
		login(activity,
				new ActionResultCallback(this));
	}

	/**
	 * Reads each session field back under the key that buildPayInfo chose for it. function_code is
	 * written both into the bundle and again as an extra, with the same value. The outcome goes to
	 * PayCallback together with the activity and the caller's callback. This method runs no checks
	 * of its own.
	 */
	void startPay(
			final Activity activity,
			final UserSession userSession,
			final ResultCallback2 resultCallback)
	{
		boolean isLandScape = isLandScape(activity);
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putString("qihoo_user_id",
				userSession.getUserId());
		bundle.putString("amount",
				userSession.getNickname());
		bundle.putString("rate",
				userSession.getMobile());
		bundle.putString("product_name",
				userSession.getGameId());
		bundle.putString("product_id",
				userSession.getChannelId());
		bundle.putString("notify_uri",
				userSession.getPlatform());
		bundle.putString("app_name",
				userSession.getOperator());
		bundle.putString("app_user_name",
				userSession.getVersion());
		bundle.putString("app_user_id",
				userSession.getArea());
		bundle.putString("app_ext_1",
				userSession.getSecret());
		bundle.putString("app_ext_2",
				userSession.getSessionKey());
		bundle.putString("app_order_id",
				userSession.getToken());
		bundle.putInt("function_code",
				1025);

		Intent intent = new Intent(activity,
				ContainerActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("function_code",
				1025);
		Matrix.invokeActivity(activity,
				intent,
				new PayCallback(this,
						activity,
						resultCallback));
	}

	void requestUserInfo(
			final Context context,
			String token,
			final ResultCallback2 resultCallback)
	{
		// Resetting both flags here means a fresh token exchange starts from a valid state,
		// whatever an earlier request left behind.
		accessTokenValid = true;
		qtValid = true;
		TokenRequester requester = TokenRequester.getInstance();
		// The dialog is shown before the request starts and is handed to UserInfoReceiver with the
		// caller's callback, so the receiver holds it through the reply.
		ProgressDialog progressDialog = DialogHelper.showProgressDialog(context,
				"\u83b7\u53d6\u7528\u6237\u4fe1\u606f",
				"\u6b63\u5728\u8bf7\u6c42\u5e94\u7528\u670d\u52a1\u5668,\u8bf7\u7a0d\u5019\u2026\u2026");
		Logger.info(TAG,
				"\u8bf7\u6c42\u5e94\u7528\u670d\u52a1\u5668\uff0c\u7528AccessToken\u6362\u53d6UserInfo");
		requester.fetchUserProfile(token,
				new UserInfoReceiver(this,
						progressDialog,
						resultCallback));
	}

	/**
	 * Sets the same extras that switchAccount sets inline, without the autologin options that
	 * login adds.
	 */
	private static Intent buildAccountIntent(
			Context context,
			boolean isLandScape)
	{
		Intent intent = new Intent(context,
				ContainerActivity.class);
		intent.putExtra("screen_orientation",
				isLandScape);
		intent.putExtra("function_code",
				258);
		intent.putExtra("login_show_close_icon",
				true);
		intent.putExtra("support_offline",
				false);
		intent.putExtra("hide_wellcom",
				false);
		return intent;
	}

	/**
	 * 上传分数
	 * 
	 * @param context 上下文
	 * @param score 分数
	 * @param topnid 排行榜ID
	 * @param callback 回调函数接口
	 */
	private void uploadScore(
			Context context,
			String score,
			String topnid,
			ResultCallback2 callback)
	{
		// checkPreconditions has already reported "1" or "2" to the callback, or found the
		// callback null, so only a log line is left to do on this path.
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u4e0a\u4f20\u5206\u6570\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u4e0a\u4f20\u5206\u6570\u8bf7\u6c42!");
		Intent intent = new Intent();
		intent.putExtra("function_code",
				516);
		intent.putExtra("score",
				score);
		intent.putExtra("topnid",
				topnid);

		// 组织回调函数包
		Matrix.execute(context,
				intent,
				new UploadScoreCallback(this,
						callback));
	}

	private static Intent buildGlobalRankIntent(
			String topnid,
			String orderby)
	{
		Intent i = new Intent();
		i.putExtra("function_code",
				521);
		i.putExtra("topnid",
				topnid);
		i.putExtra("orderby",
				orderby);
		return i;
	}

	/**
	 * 邀请所有游戏好友
	 * 
	 * @param context 上下文
	 * @param nickName 邀请人昵称
	 * @param phone 邀请人手机
	 * @param qid 邀请人ID
	 * @param message 短信消息内容
	 * @param callback 回调函数接口
	 */
	private void inviteFriend(
			Context context,
			String nickName,
			String phone,
			String qid,
			String message,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u9080\u8bf7\u670b\u53cb\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u9080\u8bf7\u670b\u53cb\u8bf7\u6c42");
		// Orientation is read from the manifest on every call, not from the current screen.
		boolean isLandScape = isLandScape(context);
		Intent i = new Intent();
		i.putExtra("function_code",
				517);
		i.putExtra("nick_name",
				nickName);
		i.putExtra("phone",
				phone);
		i.putExtra("qid",
				qid);
		i.putExtra("sms",
				message);
		i.putExtra("screen_orientation",
				isLandScape);
		// 组织回调函数包
		Matrix.execute(context,
				i,
				new InviteFriendCallback(this,
						callback));
	}

	/**
	 * 分享
	 * 
	 * @param context 上下文
	 * @param title 标题
	 * @param desc 描述
	 * @param pic 图片
	 * @param icon icon
	 * @param background 背景图片
	 * @param callback 回调函数接口
	 */
	private void shareContent(
			Context context,
			String title,
			String desc,
			String pic,
			String icon,
			String background,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u5206\u4eab\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u5206\u4eab");
		boolean isLandScape = isLandScape(context);

		Intent intent = new Intent();
		intent.putExtra("function_code",
				2069);
		intent.putExtra("screen_orientation",
				isLandScape);
		// The background extra is added only when the string is non-empty, the same rule
		// buildShareIntent applies.
		if (!TextUtils.isEmpty(background))
		{
			intent.putExtra("ui_background_pictrue",
					background);
		}
		intent.putExtra("share_title",
				title);
		intent.putExtra("share_desc",
				desc);
		intent.putExtra("share_pic",
				pic);
		intent.putExtra("share_icon",
				icon);
		// 组织回调函数包
		Matrix.invokeActivity(context,
				intent,
				new GetDataCallback(this,
						callback));
	}

	/**
	 * Any orientation value other than "1", including null, counts as landscape. Example: "1"
	 * gives false, while "0" or null gives true.
	 */
	private static boolean isLandScape(Context context)
	{
		ManifestConfig config = new ManifestConfig(
				context);
		return !"1".equals(config.getOrientation());
	}

	/**
	 * 销毁
	 * 
	 * @param activity 当前Activity
	 */
	public static void destroy(Activity activity)
	{
		// Being static, this only logs and forwards to Matrix.destroy, and it does not touch the
		// shared instance or its fields.
		Logger.info(TAG,
				"QihooSDK onDestroy");
		Matrix.destroy(activity);
	}

	private void inviteWithUi(
			Context context,
			String smsContent,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u9080\u8bf7\u670b\u53cb\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u9080\u8bf7\u670b\u53cb,\u6709\u754c\u9762");

		// Unlike inviteFriend, which sends a bare intent through Matrix.execute, this method
		// targets ContainerActivity through invokeActivity, and InviteResultCallback receives the
		// outcome.
		boolean isLandScape = isLandScape(context);
		Intent i = new Intent(context,
				ContainerActivity.class);
		i.putExtra("function_code",
				526);
		i.putExtra("screen_orientation",
				isLandScape);
		i.putExtra("sms",
				smsContent);
		// 组织回调函数包
		Matrix.invokeActivity(context,
				i,
				new InviteResultCallback(this,
						callback));
	}

	/**
	 * 可邀请的朋友列表
	 * 
	 * @param context 上下文
	 * @param start 开始
	 * @param count 计数
	 * @param callback 回调函数接口
	 */
	private void getInvitableFriends(
			Context context,
			String start,
			String count,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u83b7\u53d6\u672c\u5730\u901a\u8baf\u5f55\u53ef\u9080\u8bf7\u7684\u597d\u53cb\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u83b7\u53d6\u672c\u5730\u901a\u8baf\u5f55\u53ef\u9080\u8bf7\u7684\u597d\u53cb\u8bf7\u6c42!");
		// start and count are passed on as the caller's strings, with no range or number check.
		boolean isLandScape = isLandScape(context);

		Intent intent = new Intent();
		intent.putExtra("screen_orientation",
				isLandScape);
		intent.putExtra("function_code",
				518);
		intent.putExtra("start",
				start);
		intent.putExtra("count",
				count);

		// 组织回调函数包
		Matrix.execute(context,
				intent,
				new FriendListCallback(this,
						callback));
	}

	/**
	 * 获取好友排行榜
	 * 
	 * @param context 上下文
	 * @param start 开始
	 * @param count 计数
	 * @param topnid 排行榜ID
	 * @param orderby 排序方式
	 * @param callback 回调函数接口
	 */
	private void getFriendRank(
			Context context,
			String start,
			String count,
			String topnid,
			String orderby,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u83b7\u53d6\u597d\u53cb\u6392\u884c\u699c\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u83b7\u53d6\u597d\u53cb\u6392\u884c\u699c\u8bf7\u6c42");
		// Unlike the friend-list and invite requests, this one sends no orientation extra.
		Intent i = new Intent();
		i.putExtra("function_code",
				522);
		i.putExtra("start",
				start);
		i.putExtra("count",
				count);
		i.putExtra("topnid",
				topnid);
		i.putExtra("orderby",
				orderby);
		// 组织回调函数包
		Matrix.execute(context,
				i,
				new FriendRankCallback(this,
						callback));
	}

	/**
	 * optInt falls back to -1, so a reply with no errno, or a non-numeric one, counts the same as
	 * an explicit -1. In those cases the raw response is passed to Logger.infoMessage and true is
	 * returned. Only unparseable text gives false. Example: {"errno":-1} and {} both give true,
	 * and {"errno":0} gives false.
	 */
	static boolean handleErrnoMinusOne(String response)
	{
		try
		{
			JSONObject object = new JSONObject(response);
			int errno = object.optInt("errno",
					-1);

			if (-1 == errno)
			{
				Logger.infoMessage(response);
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Sets the same extras that logout sets inline.
	 */
	private static Intent buildLogoutIntent()
	{
		Intent i = new Intent();
		i.putExtra("function_code",
				265);

		return i;
	}

	/**
	 * getFriendRankUi uses this to build its intent, which targets ContainerActivity.
	 */
	private static Intent buildRankUiIntent(
			Context context,
			boolean isLandScape)
	{
		Intent i = new Intent(context,
				ContainerActivity.class);
		i.putExtra("function_code",
				527);
		i.putExtra("screen_orientation",
				isLandScape);
		return i;
	}

	private void logout(
			Context context,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u6ce8\u9500\u8d26\u53f7\u8bf7\u6c42");
			return;
		}

		// Logout has no local state to clear here. Any reaction to the result is left to
		// LogoutCallback.
		Logger.info(TAG,
				"\u8bf7\u6c42\u6ce8\u9500\u8d26\u53f7");
		// 请求注销
		Intent i = new Intent();
		i.putExtra("function_code",
				265);

		// 组织回调函数包
		Matrix.execute(context,
				i,
				new LogoutCallback(this,
						callback));
	}

	/**
	 * 获取用户信息
	 * 
	 * @param context 上下文
	 * @param qid 查询ID
	 * @param callback 回调函数接口
	 */
	private void getUserInfo(
			Context context,
			String qid,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u8bf7\u6c42");
		// qid is sent exactly as given, and a null qid is stored as a null extra.
		Intent i = new Intent();
		i.putExtra("function_code",
				515);
		i.putExtra("qid",
				qid);
		// 组织回调函数包
		Matrix.execute(context,
				i,
				new UserInfoQueryCallback(this,
						callback));
	}

	/**
	 * Sets the same extras as getUserInfo.
	 */
	private static Intent buildUserInfoIntent(String qid)
	{
		Intent i = new Intent();
		i.putExtra("function_code",
				515);
		i.putExtra("qid",
				qid);

		return i;
	}

	/**
	 * 获取全球排行榜
	 * 
	 * @param context 上下文
	 * @param topnid 排行榜ID
	 * @param orderby 排序值
	 * @param callback 回调函数接口
	 */
	private void getGlobalRank(
			Context context,
			String topnid,
			String orderby,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u5168\u7403\u6392\u884c\u699c\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u83b7\u53d6\u5168\u7403\u6392\u884c\u699c");
		// Unlike getFriendRank, this request sends no start or count, only the board id and
		// ordering.
		Intent i = new Intent();
		i.putExtra("function_code",
				521);
		i.putExtra("topnid",
				topnid);
		i.putExtra("orderby",
				orderby);

		// 组织回调函数包
		Matrix.execute(context,
				i,
				new GlobalRankCallback(this,
						callback));
	}

	/**
	 * Needs a data object whose status reads as "1". optString converts numbers, so
	 * {"data":{"status":1}} and {"data":{"status":"1"}} both give true. A missing status reads as
	 * "" and gives false. A missing data object throws inside the try and also gives false.
	 */
	static boolean isDataStatusOk(String response)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			JSONObject jsonObjectData = jsonObject.getJSONObject("data");
			String status = jsonObjectData.optString("status");

			if ("1".equals(status))
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Applies the same data.status test as isDataStatusOk, with the same results for numeric,
	 * missing and malformed input.
	 */
	static boolean isRankStatusOk(String response)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			JSONObject jsonObjectData = jsonObject.getJSONObject("data");
			String status = jsonObjectData.optString("status");

			if ("1".equals(status))
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * loginForum uses this. Only orientation and function_code are set, through a Bundle.
	 */
	private static Intent buildForumIntent(
			Context context,
			boolean isLandScape)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putInt("function_code",
				2049);

		Intent intent = new Intent(context,
				ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	private void switchAccount(
			Context context,
			ResultCallback2 callback)
	{
		// The null-callback and network checks come first, in the same order as
		// checkPreconditions, with "1" reported for no network. The logged-in check is left out,
		// so this runs even while userInfo is unset.
		if (callback == null)
		{
			Logger.info(TAG,
					"\u5947\u864e\u56de\u8c03\u51fd\u6570\u4e3a\u7a7a!");
			return;
		}
		if (!DeviceInfo.isNetworkConnected(context))
		{
			Logger.info(TAG,
					"\u7f51\u7edc\u672a\u8fde\u63a5!");
			callback.onResult("1");
			return;
		}

		Logger.info(TAG,
				"\u8bf7\u6c42\u5207\u6362\u8d26\u53f7");
		// AccountSwitchCallback also receives the context, unlike most callbacks here.
		boolean isLandScape = isLandScape(context);
		Intent intent = new Intent(context,
				ContainerActivity.class);
		intent.putExtra("screen_orientation",
				isLandScape);
		intent.putExtra("function_code",
				258);
		intent.putExtra("login_show_close_icon",
				true);
		intent.putExtra("support_offline",
				false);
		intent.putExtra("hide_wellcom",
				false);
		// 组织回调函数包
		Matrix.invokeActivity(context,
				intent,
				new AccountSwitchCallback(this,
						callback,
						context));
	}

	/**
	 * Returns true only for errno 0. A missing errno falls back to -1 and fails, as does malformed
	 * text.
	 */
	static boolean isSwitchSuccess(String response)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			int errno = jsonObject.optInt("errno",
					-1);

			if (0 == errno)
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns invite_count, or 0 when it is absent or non-numeric or the text is not valid JSON.
	 * Only JSONException is caught, so any other exception propagates to the caller.
	 */
	static int parseInviteCount(String response)
	{
		int inviteCount = 0;

		try
		{
			JSONObject obj = new JSONObject(response);
			inviteCount = obj.optInt("invite_count",
					0);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return inviteCount;
	}

	private void loginForum(
			Context context,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u767b\u5f55\u8bba\u575b\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u767b\u5f55\u8bba\u575b\u8bf7\u6c42!");
		boolean isLandScape = isLandScape(context);
		Intent intent = buildForumIntent(context,
				isLandScape);
		// No callback is registered with invokeActivity, so "3" is reported right after the screen
		// is requested, not when the forum closes.
		Matrix.invokeActivity(context,
				intent,
				null);
		callback.onResult("3");
	}

	/**
	 * 获取好友排行榜界面
	 * 
	 * @param context 上下文
	 * @param callback 回调函数接口
	 */
	private void getFriendRankUi(
			Context context,
			ResultCallback2 callback)
	{
		if (!checkPreconditions(context,
				callback))
		{
			Logger.info(TAG,
					"\u53d6\u83b7\u53d6\u597d\u53cb\u6392\u884c\u699c\u8bf7\u6c42!");
			return;
		}

		Logger.info(TAG,
				"\u83b7\u53d6\u597d\u53cb\u6392\u884c\u699c,\u6709\u754c\u9762\u663e\u793a");
		boolean isLandScape = isLandScape(context);
		// The outcome goes to LogOnlyCallback with the caller's callback.
		Intent i = buildRankUiIntent(context,
				isLandScape);
		// 组织回调函数包
		Matrix.invokeActivity(context,
				i,
				new LogOnlyCallback(this,
						callback));
	}

	/**
	 * The order of the checks matters, because the later branches report through the callback. A
	 * null callback gives false with nothing reported. No network gives "1". A missing or invalid
	 * profile gives "2". True means the caller may go ahead.
	 */
	private boolean checkPreconditions(
			Context context,
			ResultCallback2 callback)
	{
		if (callback == null)
		{
			Logger.info(TAG,
					"\u5947\u864e\u56de\u8c03\u51fd\u6570\u4e3a\u7a7a!");
			return false;
		}
		if (!DeviceInfo.isNetworkConnected(context))
		{
			Logger.info(TAG,
					"\u7f51\u7edc\u672a\u8fde\u63a5!");
			callback.onResult("1");
			return false;
		}
		if (!isUserLoggedIn())
		{
			callback.onResult("2");
			return false;
		}
		return true;
	}

	public final void pay(
			Activity activity,
			String productId,
			ResultCallback2 resultCallback)
	{
		if (!checkPreconditions(activity,
				resultCallback))
		{
			Logger.info(TAG,
					"\u53d6\u6d88\u652f\u4ed8\u8bf7\u6c42!");
			return;
		}

		// After the shared gate, either token flag being false also ends the request with "2", the
		// same code as a missing login.
		if (!accessTokenValid)
		{
			Logger.info(TAG,
					"access token \u5931\u6548!");
			resultCallback.onResult("2");
			return;
		}

		if (!qtValid)
		{
			Logger.info(TAG,
					"qt \u5931\u6548!");
			resultCallback.onResult("2");
			return;
		}

		Logger.info(TAG,
				"\u652f\u4ed8\u8bf7\u6c42!");
		// 统计计费请求

		ManifestConfig mfstConfig = new ManifestConfig(activity);
		// The price comes from the manifest by product id, and the same value feeds the
		// statistics, the event report and, through buildPayInfo, the order.
		String paymentAmount = mfstConfig.getPropPrice(productId);
		SharedPrefs spf = new SharedPrefs();
		String gameId = spf.getPreference(activity,
				"gameId",
				"active_type");
		String channelNo = spf.getPreference(activity,
				"channelCode",
				"active_type");
		// Statistics are started before the order is requested, so they are recorded even when the
		// order step later fails.
		new StatUploadTask("3",
				gameId,
				channelNo,
				productId,
				paymentAmount,
				"0",
				"29",
				"0",
				activity).execute(new Integer[0]);
		MtaEventReporter.reportPayRequest(activity, productId, paymentAmount);
		
		// userInfo is non-null at this point because checkPreconditions passed.
		UserSession userSession = buildPayInfo(activity,
				productId,
				this.userInfo);
		OrderRequester orderRequester = OrderRequester.newInstance();
		// The progress dialog is passed to PayOrderCallback together with the session, the
		// activity and the caller's callback.
		ProgressDialog progressDialog = DialogHelper.showProgressDialog(activity,
				"\u83b7\u53d6\u652f\u4ed8\u4fe1\u606f",
				"\u6b63\u5728\u8bf7\u6c42\u5e94\u7528\u670d\u52a1\u5668,\u8bf7\u7a0d\u5019\u2026\u2026");
		Logger.info(TAG,
				"\u8bf7\u6c42\u83b7\u53d6\u8ba2\u5355\u53f7!");
		orderRequester.requestOrder(activity,
				userSession,
				new PayOrderCallback(this,
						progressDialog,
						userSession,
						activity,
						resultCallback));
	}

	/**
	 * 登录
	 * 
	 * @param context 上下文
	 * @param callback 回调函数接口
	 */
	public final void login(
			Context context,
			ResultCallback2 callback)
	{
		// Only the null-callback and network checks run here. There is no logged-in check, so
		// login works while userInfo is unset.
		if (callback == null)
		{
			Logger.info(TAG,
					"\u5947\u864e\u56de\u8c03\u51fd\u6570\u4e3a\u7a7a!");
			return;
		}
		if (!DeviceInfo.isNetworkConnected(context))
		{
			Logger.info(TAG,
					"\u7f51\u7edc\u672a\u8fde\u63a5!");
			callback.onResult("1");
			return;
		}

		Logger.info(TAG,
				"\u8bf7\u6c42\u767b\u5f55");
		// LoginCallback also keeps the context, and the intent targets ContainerActivity but is
		// sent through Matrix.execute.
		boolean isLandScape = isLandScape(context);

		// 请求登录
		Intent intent = new Intent(context,
				ContainerActivity.class);
		intent.putExtra("screen_orientation",
				isLandScape);
		intent.putExtra("function_code",
				257);
		intent.putExtra("login_show_close_icon",
				true);
		intent.putExtra("support_offline",
				false);
		intent.putExtra("show_autologin_switch",
				true);
		intent.putExtra("hide_wellcom",
				false);
		intent.putExtra("autologin_noui",
				false);
		intent.putExtra("show_dlg_on_failed_autologin",
				false);
		// 组织回调函数包
		Matrix.execute(context,
				intent,
				new LoginCallback(this,
						callback,
						context));
	}

	/**
	 * 退出应用,加载框架退出页面
	 * 
	 * @param context 上下文
	 * @param callback 回调函数接口
	 */
	public final void exit(
			Context context,
			ResultCallback2 callback)
	{
		// No callback, network or login checks run, so exit works offline. The callback, even a
		// null one, goes straight to ExitCallback.
		Logger.info(TAG,
				"\u9000\u51fa\u5e94\u7528");
		boolean isLandScape = isLandScape(context);

		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putInt("function_code",
				2050);
		Intent intent = new Intent(context,
				ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context,
				intent,
				new ExitCallback(this,
						callback));
	}

	/**
	 * 是否有用户登录
	 * 
	 * @return 是否有用户登录
	 */
	private boolean isUserLoggedIn()
	{
		// A missing profile and a profile whose id fails isIdValid both count as logged out. Only
		// the log message differs between the two cases.
		if (userInfo == null || !userInfo.isIdValid())
		{
			Logger.info(TAG,
					(userInfo == null) ? "\u7528\u6237\u672a\u767b\u5f55!" : "\u7528\u6237ID\u4e3a\u7a7a!");
			return false;
		}

		return true;
	}

	/**
	 * Returns true only for errno 0. A missing errno falls back to -1, and malformed text is
	 * caught, so both give false.
	 */
	static boolean isSuccessResponse(String response)
	{
		try
		{
			JSONObject object = new JSONObject(response);
			int errno = object.optInt("errno",
					-1);

			if (0 == errno)
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Applies the same errno-equals-0 test as isSuccessResponse, for logout replies.
	 */
	static boolean isLogoutSuccess(String response)
	{
		try
		{
			JSONObject object = new JSONObject(response);
			int errno = object.optInt("errno",
					-1);

			if (0 == errno)
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Accepts errno 0 or 1. Example: {"errno":1} gives true, while {"errno":2}, a missing errno
	 * (fallback -1) or malformed text gives false.
	 */
	static boolean isAcceptableErrno(String response)
	{
		try
		{
			JSONObject object = new JSONObject(response);
			int errno = object.optInt("errno",
					-1);

			return 0 == errno || 1 == errno;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns true only for errno 0, matching isSuccessResponse. For example, {"errno":0} gives
	 * true and {} gives false.
	 */
	static boolean isPaySuccess(String response)
	{
		try
		{
			JSONObject object = new JSONObject(response);
			int errno = object.optInt("errno",
					-1);

			if (0 == errno)
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}
}
