/*
 * Maps a module and command pair to a newly constructed JsAction; this factory never reuses an
 * action object. The pair is folded into one key, moduleId * 100 + commandId, and any pair without
 * a case yields Unsupported rather than null.
 */
package com.valsavel.connect.libs.adsbase.js.base.factory;

import com.valsavel.connect.libs.adsbase.js.action.DeviceStatus;
import com.valsavel.connect.libs.adsbase.js.action.DownloadStart;
import com.valsavel.connect.libs.adsbase.js.action.FormSubmit;
import com.valsavel.connect.libs.adsbase.js.action.Unsupported;
import com.valsavel.connect.libs.adsbase.js.action.ValueGetter;
import com.valsavel.connect.libs.adsbase.js.base.result.JsAction;
import com.valsavel.connect.libs.adsbase.js.bridge.ad.ReportEventHandler;
import com.valsavel.connect.libs.adsbase.js.bridge.ad.SecondaryStatusHandler;
import com.valsavel.connect.libs.adsbase.js.bridge.ad.ShowAdActivityHandler;
import com.valsavel.connect.libs.adsbase.js.bridge.ad.ShowAdHandler;
import com.valsavel.connect.libs.adsbase.js.bridge.ad.ShowBannerHandler;
import com.valsavel.connect.libs.adsbase.js.bridge.ad.StatusHandler;
import com.valsavel.connect.libs.adsbase.js.bridge.app.AppInfoHandler;
import com.valsavel.connect.libs.adsbase.js.bridge.app.CheckAppInstalledAction;
import com.valsavel.connect.libs.adsbase.js.bridge.app.CloseActivityAction;
import com.valsavel.connect.libs.adsbase.js.bridge.app.DownloadAppsAction;
import com.valsavel.connect.libs.adsbase.js.bridge.app.GetAppInfoAction;
import com.valsavel.connect.libs.adsbase.js.bridge.app.IsAppInstalledHandler;
import com.valsavel.connect.libs.adsbase.js.bridge.app.NoOpAction;
import com.valsavel.connect.libs.adsbase.js.bridge.app.OpenAppHandler;
import com.valsavel.connect.libs.adsbase.js.cache.CacheBatchPut;
import com.valsavel.connect.libs.adsbase.js.cache.CacheContains;
import com.valsavel.connect.libs.adsbase.js.cache.CachePut;
import com.valsavel.connect.libs.adsbase.js.cache.CacheQuery;
import com.valsavel.connect.libs.adsbase.js.system.StorageInfo;
import com.valsavel.connect.libs.adsbase.js.system.SystemInfo;

/**
 * 库命令的工厂：100 设备与请求，101 缓存，102 应用，104 广告
 */
public class AdsCommandFactory extends BaseCommandFactory {

    @Override
    public JsAction createCommand(int moduleId, int commandId) {
        // The key names its own module only while commandId is between 0 and 99. For example,
        // module 102 with command 3 gives 10203 and an OpenAppHandler.
        switch (moduleId * 100 + commandId) {
            // Module 100 covers commands 0 to 5.
            case 10000:
                return new DeviceStatus();
            case 10001:
                return new StorageInfo();
            case 10002:
                return new SystemInfo();
            case 10003:
                return new DownloadStart();
            case 10004:
                return new FormSubmit();
            case 10005:
                return new ValueGetter();
            // Module 101 covers cache commands 0 to 3; command 4 and above reach the default.
            case 10100:
                return new CachePut();
            case 10101:
                return new CacheQuery();
            case 10102:
                return new CacheBatchPut();
            case 10103:
                return new CacheContains();
            // Module 102 covers commands 0 to 7, and command 6 maps to NoOpAction.
            case 10200:
                return new AppInfoHandler();
            case 10201:
                return new CheckAppInstalledAction();
            case 10202:
                return new IsAppInstalledHandler();
            case 10203:
                return new OpenAppHandler();
            case 10204:
                return new GetAppInfoAction();
            case 10205:
                return new CloseActivityAction();
            case 10206:
                return new NoOpAction();
            case 10207:
                return new DownloadAppsAction();
            // Module 104 covers commands 0 to 5. Module 103 has no cases, and isSupported rejects
            // it.
            case 10400:
                return new ShowAdHandler();
            case 10401:
                return new ShowAdActivityHandler();
            case 10402:
                return new ShowBannerHandler();
            case 10403:
                return new StatusHandler();
            case 10404:
                return new SecondaryStatusHandler();
            case 10405:
                return new ReportEventHandler();
            default:
                return new Unsupported();
        }
    }

    @Override
    public boolean isSupported(int moduleId) {
        // This must agree with the cases above. A module accepted here but without cases gets
        // Unsupported for every command. Because WebBridge stops at the first factory that
        // supports a module, accepting one here also hides it from later factories.
        return moduleId == 100 || moduleId == 101 || moduleId == 102 || moduleId == 104;
    }
}
