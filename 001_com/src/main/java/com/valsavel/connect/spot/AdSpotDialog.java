/*
 * Builds and shows an ad overlay window holding an ad image (plain, ripple or GIF view), a close
 * button that appears after a delay, a web view and a hidden confirmation layer, and tears it down
 * again. The constructor settles orientation, adds track data to the ad JSON and stores that JSON
 * in DbCache. runAsync runs buildLayout on a background thread through PrepareAdRunnable, then
 * show on the main thread through ShowAdRunnable. loadFailed is the shared failure flag:
 * prepareImage and buildLayout set it and show reads it. Closing runs closeWithAnimation, then
 * HideAnimationListener, then dismissView, which clears SpotManager.adShowing and asks SpotManager
 * to cache the next ad; getCustomerSpotView instead returns an embeddable view built from the same
 * image.
 */
package com.valsavel.connect.spot;

import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsavel.connect.cache.BitmapLoader;
import com.valsavel.connect.cache.CacheFiles;
import com.valsavel.connect.cache.CloseImageView;
import com.valsavel.connect.cache.GifImageView;
import com.valsavel.connect.cache.RippleView;
import com.valsavel.connect.cache.SettingsHelper;
import com.valsavel.connect.cache.SpotAnimations;
import com.valsavel.connect.cache.StringConstants;
import com.valsavel.connect.cache.TrackReporter;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.DbCache;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.js.task.JsEventBus;
import com.valsavel.connect.libs.util.AsyncRunner;
import com.valsavel.connect.libs.base.log.Logger;
import com.valsavel.connect.libs.core.util.DeviceUtils;
import com.valsavel.connect.libs.core.util.ScreenUtils;
import com.valsavel.connect.libs.core.log.ErrorLogger;
import com.valsavel.connect.libs.core.net.NetworkUtils;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class AdSpotDialog {

    /**
     * Obtained in buildLayout; show adds rootLayout to it and dismissView removes it.
     */
    protected WindowManager windowManager;
    protected RelativeLayout rootLayout;

    private RelativeLayout.LayoutParams rootLayoutParams;
    private RelativeLayout disclaimerLayout;
    private WindowManager.LayoutParams windowLayoutParams;
    /**
     * Given id 10001 in prepareImage so the close button can be aligned to its top-right corner.
     */
    ImageView adImageView;
    ImageButton closeButton;

    private BitmapDrawable imageDrawable;
    /**
     * Loaded once when the class initialises and shared by every dialog instance.
     */
    public static Bitmap closeBitmap = SettingsHelper.loadBitmap();
    private String imagePath;

    public final int ANIM_NONE = 0;
    public final int ANIM_SLIDE = 1;
    public final int ANIM_FADE = 2;

    private final int ANIM_DURATION = 500;
    private int animType = ANIM_FADE; // 默认动画类型

    /**
     * Set true by show and false as soon as closeWithAnimation starts hiding.
     */
    private boolean shown = false;
    /**
     * Package-visible so HideAnimationListener can clear it; while true, closeWithAnimation skips
     * starting a second hide.
     */
    boolean animating = false;
    /**
     * Once true, show reports onShowFailed instead of adding the window.
     */
    private boolean loadFailed = false;

    Context context;
    private SpotDialogListener listener;
    private JSONObject dataJson;
    protected AdData adData;
    private SharedPreferences prefs;

    protected int spotState = -1;

    int width;
    int height;
    /**
     * Held at 0 or 1 after the constructor, then overwritten by prepareImage from the chosen key
     * and by buildLayout from the image shape.
     */
    int orientation = -1;
    /**
     * Stay 0 until buildLayout reads ScreenUtils; show falls back to fixed dp sizes while they are
     * 0.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    int screenDensityDpi = 0;

    /**
     * Top-to-bottom colours of the shadow gradient drawn behind the image in buildLayout.
     */
    private static int[] gradientColors = { Color.parseColor(""),
            Color.parseColor("#CACAD9") };
    /**
     * Eight values, an x/y radius pair for each of the four corners, as both RoundRectShape and
     * setCornerRadii expect; each is 10 px.
     */
    private static float[] cornerRadii = new float[] { 10, 10, 10, 10, 10, 10,
            10, 10 };

    final String defaultKey = "";
    /**
     * Width divided by height of the loaded image, set in buildLayout and used by show to size
     * landscape ads.
     */
    private float scaleRatio = 1.0f;

    private SpotWebView webView;

    private CustomerSpotView customerSpotView;
    private SpotTouchListener touchListener;
    /**
     * Touch coordinates written by SpotTouchListener, cleared at the start of each show and read
     * by reportEvent for clicks.
     */
    HashMap trackMap = new HashMap();
    SpotClickListener clickListener;
    /**
     * reportEvent does nothing until this is set through setJsCallback.
     */
    private AdCacheKey jsCallback;
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * An orientation of -1 is read from the app manifest meta-data "orientation" (default 0); any
     * result outside 0..1 becomes 0, so 2 ends up as 0.
     */
    public AdSpotDialog(Context context, JSONObject dataJson, int orientation,
                        SpotDialogListener listener) {
        this.context = context;
        this.listener = listener;
        this.dataJson = dataJson;
        this.orientation = orientation;
        if (this.orientation == -1) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                this.orientation = info.metaData.getInt("orientation", 0);
            } catch (Exception e) {
                this.orientation = 0;
            }
        }
        if (this.orientation > 1 || this.orientation < 0)
            this.orientation = 0;

        // A missing or blank ad JSON only marks the load as failed; construction still continues.
        if (dataJson == null || StringUtils.isBlank(dataJson.toString())) {
            loadFailed = true;
        }
        adData = new AdData();
        adData.setData(dataJson);
        adData.loadCount = 0;

        try {
            JSONObject track = adData.buildTrack(context);
            if (null != track) {
                // The track object is stored as a JSON string, not a nested object, so later
                // copies of dataJson carry it as text.
                this.dataJson.put("track", track.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs = context.getSharedPreferences(SpotManager.PREFS_NAME, Context.MODE_PRIVATE);

        if (null != this.dataJson) {
            DbCache db = DbCache.getInstance(context);
            // The full ad JSON, track included, is kept under "backstage_data".
            db.putEntry("backstage_data", this.dataJson.toString(), -1L);
        }

    }

    /**
     * Converts using the current display density; at density 2.0, dpToPx(50) returns 100.
     */
    private int dpToPx(float dp) {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, displayMetrics);
    }

    /**
     * Reads the nested object under key and returns one string field of it, using empty defaults
     * when either is absent.
     */
    private String getDataString(String key) {
        JSONObject json = JsonUtils.optJsonObject(dataJson, key, new JSONObject());
        return JsonUtils.optString(json, "", "");
    }

    /**
     * Same lookup as getDataString; callers use its result as a cache-file key rather than as a
     * path.
     */
    private String getDataFileKey(String key) {
        JSONObject json = JsonUtils.optJsonObject(dataJson, key, new JSONObject());
        return JsonUtils.optString(json, "", "");
    }

    /**
     * Creates the image view for this API level and ad type, wires the shared click and touch
     * listeners, resolves an image path, then decodes it. The path is tried as a direct value for
     * the orientation, then a fallback key, then a cached file. type 0 decodes a scaled bitmap and
     * types 1 and 2 decode it at full size; any other type leaves imageDrawable null. Returns true
     * only when imageDrawable ends up non-null.
     */
    private boolean prepareImage(int type) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (adData.gif) {
                    adImageView = new GifImageView(context);
                } else {
                    adImageView = new RippleView(context);
                }
            } else {
                adImageView = new ImageView(context);
            }

            adImageView.setId(10001);
            rootLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            adImageView.setLayoutParams(rootLayoutParams);
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            clickListener = new SpotClickListener(this);
            touchListener = new SpotTouchListener(this);

            adImageView.setOnTouchListener(touchListener);
            adImageView.setOnClickListener(clickListener);

            String key;
            // Picks a key by orientation, then a second candidate if the first gives no value.
            if (orientation == 1) {
                key = "";
            } else {
                key = "";
            }

            if (StringUtils.isBlank(getDataString(key))) {
                if (orientation == 1) {
                    key = "";
                } else {
                    key = "";
                }
            }

            String customPath = getDataString(key);

            // no direct path, fall back to the cached file
            if (StringUtils.isBlank(customPath)) {
                if (orientation == 1) {
                    key = "";
                } else {
                    key = "";
                }
                if (StringUtils.isBlank(getDataFileKey(key))) {
                    if (key.equals("")) {
                        key = "";
                    } else {
                        key = "";
                    }
                }
                String dataKey = getDataFileKey(key);
                File cachedFile = CacheFiles.getCachedFile(context, dataKey);
                if (null != cachedFile && cachedFile.exists()) {
                    customPath = SpotUrls.uriFromFileName(cachedFile.getName());
                } else {
                    loadFailed = true;
                    return false;
                }
            }
            // Resets orientation to match whichever key was finally chosen.
            orientation = key.equals("") ? 0 : 1;

            // Only file-prefixed paths are decoded; any other path falls through to return false
            // without setting loadFailed.
            if (customPath.startsWith(SpotUrls.FILE_PREFIX)) {
                Uri customUri = Uri.parse(customPath);
                imagePath = SpotUrls.pathFromUri(customUri);

                // If the URI yields no path, the cached file's absolute path is used instead.
                if (StringUtils.isBlank(imagePath)) {
                    String dataKey = getDataFileKey(key);
                    File cachedFile = CacheFiles.getCachedFile(context, dataKey);
                    if (null != cachedFile && cachedFile.exists()) {
                        imagePath = cachedFile.getAbsolutePath();
                    } else {
                        loadFailed = true;
                    }
                }

                // Decoding is skipped on a low-memory device; this returns false without setting
                // loadFailed.
                ActivityManager am = DeviceUtils.getActivityManager(context);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                if (mi.lowMemory) {
                    Logger.debug(StringConstants.getLowMemoryMessage());
                    return false;
                }

                switch (type) {
                    case 0:
                        try {
                            imageDrawable = BitmapLoader.loadScaled(context,
                                    imagePath, 10);
                        } catch (OutOfMemoryError oome) {
                            return false;
                        }
                        break;
                    case 1:
                    case 2:
                        try {
                            imageDrawable = new BitmapDrawable(context.getResources(), imagePath);
                        } catch (OutOfMemoryError oome) {
                            return false;
                        }
                        break;
                }

                if (null != imageDrawable) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * commit writes synchronously, so lastShowTime is on disk before this returns.
     */
    private void saveShowTime() {
        SharedPreferences.Editor e = this.prefs.edit();
        e.putLong("lastShowTime", System.currentTimeMillis());
        e.commit();
    }

    /**
     * Does nothing once rootLayout is null, so a second call is harmless. The window is removed
     * before the children are detached; then the listener is told, the next ad is requested,
     * bitmaps are freed and references are dropped. adShowing is cleared on success and on any
     * exception, so a later ad is not blocked.
     */
    final void dismissView() {
        try {
            if (rootLayout != null) {
                rootLayout.setVisibility(View.INVISIBLE);
                windowManager.removeView(rootLayout);
                rootLayout.removeView(adImageView);
                rootLayout.removeView(closeButton);
                rootLayout.removeView(webView);
                rootLayout.removeAllViews();

                if (this.listener != null) {
                    listener.onSpotClosed();
                }

                SpotManager.getInstance(context).cacheNextAd(orientation);
                releaseResources();
                adImageView = null;
                rootLayout = null;
                webView = null;
                SpotManager.adShowing = false;
                System.gc();
            }
        } catch (Exception e) {
            SpotManager.adShowing = false;
            e.printStackTrace();
        }
    }

    /**
     * Creates the web view once and reuses it. It prefers the local aos/backstage.html under
     * SpotManager's dataDir and falls back to SpotManager's onlineUrl when that file is absent.
     */
    public SpotWebView getWebView(Context context) {
        if (webView == null) {
            File htmlFile = new File(SpotManager.getInstance(this.context).dataDir + File.separator + "aos/backstage.html");
            if (htmlFile.exists()) {
                webView = new SpotWebView(this.context, this,
                        "file://" + htmlFile.getAbsolutePath());
                Logger.debug("use web file");
            } else {
                String onlineUrl = SpotManager.getInstance(this.context).onlineUrl;
                webView = new SpotWebView(this.context, this, onlineUrl);
                Logger.debug("use web online");
            }
        }
        return webView;
    }

    /**
     * Must run on the main thread after buildLayout, because it uses rootLayout, rootLayoutParams
     * and windowLayoutParams created there. On any exception adShowing is cleared and false is
     * returned.
     */
    final boolean show() {

        boolean retValue = false;
        try {
            trackMap.clear();
            if (loadFailed) {
                SpotManager.adShowing = false;
                Logger.debug(StringConstants.getShowFailedMessage());
                if (listener != null) {
                    listener.onShowFailed();
                }
            } else {
                Logger.debug(StringConstants.getShowingMessage());
                boolean isLandscape = context.getResources()
                        .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                // Worked example for a 1080x1920 portrait screen with orientation 0: height = 1536
                // and width = 1536*480/800 = 921, capped at 0.85*1080 = 918.
                if (orientation == 0 || orientation == -1) {
                    height = screenHeight != 0 ? (int) (screenHeight * 0.8)
                            : dpToPx(500);
                    width = height * 480 / 800;
                    width = width > screenWidth * 0.85 ? (int) (screenWidth * 0.85)
                            : width;

                    if (isLandscape) {
                        height = screenWidth != 0 ? (int) (screenWidth * 0.8)
                                : dpToPx(300);
                        width = height * 5 / 6;
                    }
                } else {
                    if (isLandscape) {
                        height = screenWidth != 0 ? (int) (screenWidth * 0.8)
                                : dpToPx(300);
                        width = (int) (height * scaleRatio);
                        width = width > screenHeight * 0.85 ? (int) (screenHeight * 0.85)
                                : width;
                    } else {
                        width = screenWidth != 0 ? (int) (screenWidth * 0.9)
                                : dpToPx(300);
                        height = width * 5 / 6;
                    }
                }
                rootLayoutParams.height = height;
                rootLayoutParams.width = width;
                // The window must be attached before the web view and disclaimer are added and the
                // entry animation starts.
                windowManager.addView(rootLayout, windowLayoutParams);

                webView = getWebView(context);
                rootLayout.addView(webView);

                Handler handler = new Handler(context.getMainLooper());
                // The close button is added one second later by ShowCloseButtonRunnable, not here.
                handler.postDelayed(new ShowCloseButtonRunnable(this), 1000L);

                shown = true;
                if (listener != null) {
                    listener.onShowSuccess();
                }
                // Added after the web view so the hidden confirmation layer sits on top of it.
                addDisclaimer();

                startEntryAnimation();
                retValue = true;
            }
        } catch (Exception e) {
            Logger.logError(e);
            SpotManager.adShowing = false;
        }
        return retValue;
    }

    // action: 0 when shown, 1 when clicked (click also carries touch coordinates)
    private void reportEvent(int action) {

        try {
            if (null == adData || null == jsCallback
                    || null == jsCallback.getKeySuffix()) {
                return;
            }
            JSONObject event = new JSONObject();
            event.put("", adData.trackId);
            event.put("", action);
            if (action == 1) {
                try {
                    JSONObject track = new JSONObject();
                    // Missing touch entries come back as null, and org.json's put with a null
                    // value leaves that key out.
                    track.put("", trackMap.get(""));
                    track.put("uprawxy", trackMap.get("uprawxy"));
                    track.put("", trackMap.get(""));
                    track.put("", trackMap.get(""));
                    event.put("", track);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Builds a call of the form javascript:suffix(name,eventJson) and hands it to
            // JsEventBus under the callback's key prefix.
            StringBuilder builder = new StringBuilder();
            builder.append("javascript:");
            builder.append(jsCallback.getKeySuffix()).append("(")
                    .append(jsCallback.getName()).append(",")
                    .append(event.toString()).append(")");
            JsEventBus.getInstance().onEvent(jsCallback.getKeyPrefix(),
                    builder.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a full-size layer, hidden with GONE until onImageClick shows it, with a 115x40 dp
     * CloseImageView centred in it. That view gets id 10004, which SpotClickListener routes to
     * onSpotClicked. Must run after buildLayout, which creates rootLayout and clickListener.
     */
    public void addDisclaimer() {
        try {
            disclaimerLayout = new RelativeLayout(context);

            int closeHeight = dpToPx(40);
            int closeWidth = dpToPx(115);

            RelativeLayout.LayoutParams disclaimerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            disclaimerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            disclaimerLayout.setBackgroundColor(Color.parseColor(""));
            disclaimerLayout.setVisibility(View.GONE);
            disclaimerLayout.setLayoutParams(disclaimerParams);

            CloseImageView close = new CloseImageView(context);
            close.setId(10004);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeWidth, closeHeight);
            closeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            close.setOnClickListener(clickListener);
            disclaimerLayout.addView(close, closeParams);

            rootLayout.addView(disclaimerLayout);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An out-of-range value is replaced by manifest meta-data "animType" (default fade). The range
     * is checked again so bad meta-data also ends at ANIM_FADE; for example 5 reads meta-data 7
     * and settles on 2.
     */
    public void setAnimType(int animType) {
        this.animType = animType;
        if (this.animType < ANIM_NONE || this.animType > ANIM_FADE) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                this.animType = info.metaData.getInt("animType", ANIM_FADE);
            } catch (Exception e) {
                this.animType = ANIM_FADE;
            }
        }
        if (this.animType < ANIM_NONE || this.animType > ANIM_FADE) {
            this.animType = ANIM_FADE;
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void setJsCallback(AdCacheKey key) {
        this.jsCallback = key;
    }

    /**
     * Runs on a background thread through PrepareAdRunnable. It loads the scaled image, builds the
     * image background and padding, and derives orientation and scaleRatio from the image size. It
     * then reads the screen size and creates the root layout, window params and close button.
     * Every failure sets loadFailed and requests the next ad, so the following show reports
     * failure.
     */
    public void buildLayout() {
        try {
            if (prepareImage(0)) {
                int shadowOffset = 0;
                // The layered background is used from API 16 through setBackground; older levels
                // get only the gradient through setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    GradientDrawable shadow = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                    shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    shadow.setCornerRadii(cornerRadii);
                    ShapeDrawable primary = new ShapeDrawable(new RoundRectShape(
                            cornerRadii, null, null));
                    primary.getPaint().setColor(Color.parseColor(""));
                    shadowOffset = dpToPx(3);
                    // Padding on the primary layer shifts the gradient layer 3 dp down and right,
                    // forming the shadow.
                    primary.setPadding(0, 0, shadowOffset, shadowOffset);
                    LayerDrawable layers = new LayerDrawable(new Drawable[] {
                            primary, shadow });
                    try {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            adImageView.setBackground(layers);
                        } else {
                            adImageView.setBackgroundDrawable(shadow);
                        }
                    } catch (Throwable t) {
                        adImageView.setBackgroundDrawable(shadow);
                    }
                }

                int padding = dpToPx(3);

                if (imageDrawable != null) {
                    // Right and bottom padding include shadowOffset so the image leaves the shadow
                    // strip visible.
                    adImageView.setPadding(padding, padding, padding + shadowOffset, shadowOffset + padding);

                    // GIF ads hand the raw file bytes to GifImageView; the decoded drawable is
                    // still used below for its dimensions.
                    if (adData.gif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        File file = new File(imagePath);
                        if (file != null && file.exists()) {
                            byte[] bytes = CacheFiles.readBytes(file);
                            ((GifImageView) adImageView).setGifImage(bytes);
                        }
                    } else {
                        adImageView.setImageDrawable(imageDrawable);
                    }

                    // Width at least height counts as landscape: an 800x480 image gives
                    // orientation 1 and scaleRatio about 1.67.
                    orientation = imageDrawable.getIntrinsicWidth() >= imageDrawable
                            .getIntrinsicHeight() ? 1 : 0;
                    scaleRatio = imageDrawable.getIntrinsicWidth() * 1.0f
                            / imageDrawable.getIntrinsicHeight();
                } else {
                    adImageView.setPadding(padding, padding, padding, padding);
                    Drawable drawable = BitmapDrawable.createFromPath(imagePath);
                    if (drawable == null) {
                        SpotManager.getInstance(context).cacheNextAd(
                                orientation);
                        loadFailed = true;
                        return;
                    }

                    adImageView.setImageDrawable(drawable);
                    orientation = drawable.getIntrinsicWidth() >= drawable
                            .getIntrinsicHeight() ? 1 : 0;
                }

                // A failure here leaves the screen fields at 0, so show falls back to dp sizes.
                ScreenUtils util = ScreenUtils.getInstance(context);
                try {
                    screenDensityDpi = util.getDensityDpi();
                    screenWidth = util.getScreenWidth();
                    screenHeight = util.getScreenHeight();
                } catch (Throwable t) {
                    ErrorLogger.log(t);
                }

                rootLayout = new RelativeLayout(context);
                rootLayout.setBackgroundColor(Color.TRANSPARENT);

                windowManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                windowLayoutParams = new WindowManager.LayoutParams();

                closeButton = new ImageButton(context);
                closeButton.setImageBitmap(closeBitmap);
                closeButton.setBackgroundColor(Color.TRANSPARENT);
                closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);

                int size;
                int margin = 0;
                // The size is 50 dp either way; only the margin grows from 15 to 20 dp above xhigh
                // density.
                if (screenDensityDpi > DisplayMetrics.DENSITY_XHIGH) {
                    size = dpToPx(50);
                    margin = dpToPx(20);
                } else {
                    size = dpToPx(50);
                    margin = dpToPx(15);
                }
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(size, size);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 10001);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
                // Negative margins push the button past the image's top-right corner by the
                // margin, so it straddles the edge.
                relativeLayoutParams.topMargin = -margin;
                relativeLayoutParams.rightMargin = -margin;
                closeButton.setLayoutParams(relativeLayoutParams);
                closeButton.setOnClickListener(clickListener);

                // Full-screen transparent window; not focusable, so key events stay with the app
                // beneath, and dimmed behind to 0.7.
                windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowLayoutParams.format = PixelFormat.TRANSPARENT;
                windowLayoutParams.gravity = Gravity.CENTER;

                try {
                    windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                } catch (Throwable t) {
                }

                // NOT_TOUCH_MODAL lets touches outside the window pass through to windows behind
                // it.
                windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                windowLayoutParams.dimAmount = 0.7f;
                // Only the image is added here; the web view and disclaimer are added in show.
                rootLayout.addView(adImageView);
            } else {
                SpotManager.getInstance(context)
                        .cacheNextAd(orientation);
                loadFailed = true;
            }
        } catch (Exception e) {
            loadFailed = true;
            SpotManager.getInstance(context).cacheNextAd(orientation);

            e.printStackTrace();
        }
    }

    /**
     * Embeddable alternative to the window: decodes the image at full size with prepareImage(2)
     * and reuses one CustomerSpotView across calls. Returns null when preparation fails, and
     * onShowFailed fires only when prepareImage succeeded but loadFailed was already set.
     */
    public CustomerSpotView getCustomerSpotView() {
        CustomerSpotView view = null;
        try {
            if (prepareImage(2)) {
                if (loadFailed) {
                    Logger.debug(StringConstants.getShowFailedMessage());
                    if (listener != null) {
                        listener.onShowFailed();
                    }
                } else {
                    if (customerSpotView == null) {
                        customerSpotView = new CustomerSpotView(context, this,
                                listener);
                        customerSpotView.setId(10005);
                        customerSpotView.setOnTouchListener(touchListener);
                        customerSpotView.setOnClickListener(customerSpotView);
                    }
                    customerSpotView.setImageDrawable(imageDrawable);
                    disclaimerLayout = customerSpotView.initDisclaimerLayout();
                    view = customerSpotView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Saves the show time and sends the shown event (action 0).
     */
    public void onSpotShown() {
        saveShowTime();
        reportEvent(0);
    }

    /**
     * Hides the close button and disclaimer at once, then dismisses immediately for ANIM_NONE or
     * below API 14. Otherwise HideAnimationListener calls dismissView when the hide animation
     * ends. Returns false only when an exception was thrown.
     */
    public synchronized boolean closeWithAnimation() {
        boolean ret = true;
        try {
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            if (disclaimerLayout != null) {
                disclaimerLayout.setVisibility(View.GONE);
            }
            if (!animating) {
                shown = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    AnimatorSet set = null;
                    if (animType == ANIM_FADE) {
                        set = SpotAnimations.fadeOut(context, adImageView,
                                ANIM_DURATION);
                    } else if (animType == ANIM_SLIDE) {
                        set = SpotAnimations.slideOut(context, adImageView,
                                ANIM_DURATION);
                    }
                    if (set == null) {
                        dismissView();
                    } else {
                        animating = true;
                        set.addListener(new HideAnimationListener(this));
                    }
                } else {
                    dismissView();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * spotType 0 clicks straight through, 1 shows the confirmation layer first, and 2 clicks
     * straight through on Wi-Fi and asks for confirmation otherwise. Any other type ignores the
     * tap, and a missing layer always clicks straight through.
     */
    public void onImageClick() {
        try {
            if (adData.spotType == 0) {
                onSpotClicked();
            } else if (adData.spotType == 1) {
                if (disclaimerLayout != null) {
                    disclaimerLayout.setVisibility(View.VISIBLE);
                } else {
                    onSpotClicked();
                }
            } else if (adData.spotType == 2) {
                int net = NetworkUtils.getNetworkType(context);
                if (net == NetworkUtils.TYPE_WIFI) {
                    onSpotClicked();
                } else {
                    if (disclaimerLayout != null) {
                        disclaimerLayout.setVisibility(View.VISIBLE);
                    } else {
                        onSpotClicked();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the click event first, then tells the listener whether a click URL is present.
     */
    protected void onSpotClicked() {
        try {
            reportEvent(1);
            if (listener != null) {
                if (StringUtils.isBlank(adData.clickUrl)) {
                    listener.onSpotClick(false);
                } else {
                    listener.onSpotClick(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With ANIM_NONE, or below API 14, the image appears without animation.
     */
    public void startEntryAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (animType == ANIM_FADE) {
                SpotAnimations.fadeIn(context, adImageView, ANIM_DURATION);
            } else if (animType == ANIM_SLIDE) {
                SpotAnimations.slideIn(context, adImageView, ANIM_DURATION);
            }
        }
    }

    /**
     * Recycles the bitmap, so imageDrawable cannot be reused; prepareImage must run again before
     * the image is shown again.
     */
    public void releaseResources() {
        try {
            if (imageDrawable != null) {
                Bitmap bitmap = imageDrawable.getBitmap();
                if (bitmap != null)
                    bitmap.recycle();
                imageDrawable.setCallback(null);
                imageDrawable = null;
            }

            if (adData.gif && adImageView != null
                    && adImageView instanceof GifImageView) {
                ((GifImageView) adImageView).release();
                adImageView.destroyDrawingCache();
            }

            if (null != customerSpotView) {
                customerSpotView.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One runnable instance is reused by every runAsync call.
     */
    private Runnable showRunnable = new PrepareAdRunnable(this);

    /**
     * Starts the build-then-show sequence: buildLayout in the background, then show posted to the
     * main thread.
     */
    public void runAsync() {
        try {
            AsyncRunner.runInBackground(showRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCustomerViewAttached() {
        try {
            if (customerSpotView != null) {
                if (customerSpotView.isAttachedOnWindow()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The track object is merged into adData only when it holds an object under the event type as
     * text, for example key "3" for eventType 3. The report is sent either way.
     */
    public void reportTrack(String orderId, int eventType, JSONObject track, JSONObject pos) {
        if (track != null
                && JsonUtils.optJsonObject(track, "" + eventType,
                null) != null) {
            adData.addData(track);
        }
        TrackReporter.report(context, adData, orderId, eventType, pos);
    }

}
