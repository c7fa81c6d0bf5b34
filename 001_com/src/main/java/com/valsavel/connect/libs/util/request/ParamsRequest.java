/*
 * A request that, after base construction, adds two fixed parameters: a version value "2" and the
 * app id taken from AppConfig.
 */
package com.valsavel.connect.libs.util.request;

import android.content.Context;

import com.valsavel.connect.libs.core.net.Parser;
import com.valsavel.connect.libs.core.net.Request;
import com.valsavel.connect.libs.core.net.Response;
import com.valsavel.connect.libs.core.net.request.BaseRequest;
import com.valsavel.connect.libs.core.net.request.ErrorListener;
import com.valsavel.connect.libs.util.config.AppConfig;

/**
 * 请求实现，附加版本和应用号参数
 */
public class ParamsRequest extends BaseRequest {

    public ParamsRequest(Context context,
                         Request request,
                         Response response,
                         Parser parser,
                         ErrorListener error) {

        super(context, request, response, parser, error);

        // An exception here is swallowed, so the request is still built. The app id may be null
        // when AppConfig has no key stored.
        try {
            params.put("pc".trim() + "v", "2");
            params.put("app".trim() + "id", AppConfig.getAppKey(context));

        } catch (Exception ex) {
            //ignore
        }
    }

}
