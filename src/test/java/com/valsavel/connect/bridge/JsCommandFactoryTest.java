package com.valsavel.connect.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.js.base.factory.AdsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsCommandFactoryTest {

    @Test
    public void module103ReachesThePageListener() {
        final List<Object> got = new ArrayList<Object>();
        JsResponseListener listener = new JsResponseListener() {
            public void onResult(int type, JSONObject data) {
                got.add(type);
            }

            public void onMessage(AdCacheKey key) {
                got.add(key.getKeyPrefix());
            }
        };
        WebBridge bridge = new WebBridge(new JsBridge(RuntimeEnvironment.getApplication(), null, listener, null), null,
                null, new JsCommandFactory(), new AdsCommandFactory());

        assertEquals("{\"\":0}", bridge.call(103, 3, "{\"\":{\"\":5}}"));
        assertEquals("{\"\":0}", bridge.call(103, 2, "{\"\":{\"\":\"p\"}}"));
        assertEquals(Arrays.asList((Object) 5, "p"), got);
        // the host has no resize
        assertEquals("{\"\":4}", bridge.call(103, 1, "{\"\":{\"\":1}}"));
        // app info: found (its fields share the hidden key), not found
        assertEquals("{\"\":{\"\":\"\"}}", bridge.call(103, 0, "{\"\":{\"\":\"com.jalmenix.play\"}}"));
        assertEquals("{\"\":3}", bridge.call(103, 0, "{\"\":{\"\":\"no.such\"}}"));
        // no listener: the query fails
        WebBridge deaf = new WebBridge(new JsBridge(RuntimeEnvironment.getApplication(), null, null, null), null, null,
                new JsCommandFactory());
        assertEquals("{\"\":3}", deaf.call(103, 3, "{\"\":{\"\":5}}"));
    }
}
