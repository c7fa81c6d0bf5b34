/*
 * Sends an order request for a session to a fixed server URL and hands the outcome to an
 * OrderCallback through OrderResponseHandler. Each instance keeps one HttpRequestTask field.
 * Starting a new request cancels the previous task and replaces it, and the handler clears the
 * field once a response or failure arrives.
 */
package com.billing.sdkplus.server;

import android.content.Context;

import com.billing.sdkplus.callback.OrderCallback;
import com.billing.sdkplus.entity.UserSession;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.HttpRequestTask;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器订单请求
 * 
 */
public class OrderRequester
{
	/**
	 * Package-visible so OrderResponseHandler logs under the same tag.
	 */
	static final String TAG = OrderRequester.class.getName();

	private static final String ORDER_URL = "http://billing.example/?ct=pay_360&ac=index";
	/**
	 * Package-visible so OrderResponseHandler can reset it to null after a request finishes.
	 */
	HttpRequestTask requestTask;

	public static OrderRequester newInstance()
	{
		return new OrderRequester();
	}

	private boolean cancelRequest()
	{
		if (requestTask != null)
		{
			return requestTask.cancel(true);
		}
		return false;
	}

	public final void requestOrder(Context context, UserSession order, OrderCallback orderLisener)
	{
		// Drops any earlier in-flight request before the field is replaced.
		if (requestTask != null)
		{
			requestTask.cancel(true);
		}
		requestTask = new HttpRequestTask();

		Map<String, Object> params = new HashMap<String, Object>();
		try
		{

			ManifestConfig config = new ManifestConfig(context);
			String ad_id = config.getGameId();
			String channel_id = config.getChannelId();
			String version = DeviceInfo.appVersion(context);

			// The session's fields are read under other meanings: nickname supplies the amount,
			// user name the app_key, area the uid and channel id the product_id.
			String uid_360 = order.getUserId();
			String amount = order.getNickname();
			String app_key = order.getUserName();
			String uid = order.getArea();
			String product_id = order.getChannelId();
			Logger.debug(TAG, "ad_id:" + ad_id + ",uid_360:" + uid_360 + ",uid:" + uid + ",productId:" + product_id + ",amount:" + amount + ",app_key:"
					+ app_key + ",version:" + version + ",channel_id:" + channel_id);

			params.put("product_id", product_id);
			params.put("ad_id", ad_id);
			params.put("uid_360", uid_360);
			params.put("uid", uid);
			params.put("amount", amount);
			params.put("app_key", app_key);
			params.put("version", version);
			params.put("channel_id", channel_id);
		}
		catch (Exception e)
		{
			// If reading config or the session throws, the parameters put so far are still sent,
			// so the request may go out with fields missing.
			e.printStackTrace();
		}

		// The handler gets this requester and the same session object, which it fills in on
		// success.
		requestTask.request(new OrderResponseHandler(this, order, orderLisener), params, ORDER_URL);
	}

}
