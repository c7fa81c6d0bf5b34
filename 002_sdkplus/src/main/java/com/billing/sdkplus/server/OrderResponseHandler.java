/*
 * Turns the order server's reply into an OrderCallback result. On code "0" it copies order_id and
 * notify_url from the data block into the session and passes the session on; otherwise it passes
 * null. Each handled path ends by clearing the requester's task field.
 */
package com.billing.sdkplus.server;

import com.billing.sdkplus.callback.OrderCallback;
import com.billing.sdkplus.callback.RequestCallback;
import com.billing.sdkplus.entity.UserSession;
import com.billing.sdkplus.util.HttpUtil;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;

import org.json.JSONException;

final class OrderResponseHandler implements RequestCallback
{
	private OrderCallback callback;
	private OrderRequester requester;
	private UserSession order;

	OrderResponseHandler(OrderRequester requester, UserSession order, OrderCallback callback)
	{
		this.requester = requester;
		this.order = order;
		this.callback = callback;
	}

	@Override
	public final void onFail()
	{
		// A network failure is reported the same way as a rejected order, with null.
		callback.onOrder(null);
		requester.requestTask = null;
	}

	@Override
	public final void onResponse(String result)
	{
		Logger.debug(OrderRequester.TAG, "onResponse=" + result);
		try
		{
			// The code is read from the raw reply, and any value other than "0" counts as failure.
			String code = HttpUtil.parseCode(result);
			if ("0".equals(code))
			{
				Logger.debug(OrderRequester.TAG, "获取信息成功,返回码为0,获取订单ID成功!");
				String data = JsonUtil.getJsonString(result, "data");

				String orderId = JsonUtil.getJsonString(data, "order_id");
				String notify_url = JsonUtil.getJsonString(data, "notify_url");

				// The order id goes into the token field and the notify URL into the platform
				// field of the session given to requestOrder, so the caller's object is changed.
				order.setToken(orderId);
				order.setPlatform(notify_url);

				callback.onOrder(order);
			}
			else
			{
				Logger.debug(OrderRequester.TAG, "获取订单失败!");
				callback.onOrder(null);
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
			Logger.debug(OrderRequester.TAG, "数据格式错误!");
			// Malformed JSON also maps to null.
			callback.onOrder(null);
		}
		// Runs after success, a non-zero code and a JSON error alike; other exception types
		// propagate and skip it.
		requester.requestTask = null;

	}

}
