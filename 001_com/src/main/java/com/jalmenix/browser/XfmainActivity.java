/*
 * Runs an in-app WebView browser. Both a link clicked in a page and a URL typed and confirmed with
 * Go pass through open. That method hands download links to the shared download engine and closes
 * the activity. Every other link is browsed in the WebView.
 */
package com.jalmenix.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenix.play.R;
import com.jalmenix.play.xfptpInstance;

import java.util.Locale;

/**
 * The built-in browser: a typed or clicked magnet, jalmenix or .p2pt link becomes a download
 * task; anything else is browsed.
 */
public class XfmainActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private WebView mWebView;

    /**
     * NEW_TASK lets a non-Activity context start the browser. A null URL becomes about:blank.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, XfmainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url != null ? url : "about:blank");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xfmain);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating when open took the link as a
                // download. Returning false lets it load the page as usual.
                return open(url);
            }
        });
        final EditText url = (EditText) findViewById(R.id.url);
        url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Go action is handled here. Other actions fall through to the
                // default behaviour.
                if (actionId != EditorInfo.IME_ACTION_GO)
                    return false;
                String link = url.getText().toString().trim();
                if (!open(link))
                    mWebView.loadUrl(link);
                return true;
            }
        });
        String start = getIntent().getStringExtra(EXTRA_URL);
        mWebView.loadUrl(start != null ? start : "about:blank");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a setting changed elsewhere takes effect the next time the
        // browser comes back.
        if (SettingsController.getClearHistory())
            mWebView.clearHistory();
    }

    /**
     * Adds the link as a download and closes the browser when it is one; false otherwise.
     */
    private boolean open(String link) {
        String lower = link.toLowerCase(Locale.US);
        if (!lower.startsWith("magnet") && !lower.startsWith("jalmenix") && !lower.endsWith(".p2pt"))
            return false;
        if (lower.startsWith("file://"))
            link = Uri.parse(link).getPath();
        xfptpInstance.getInstance().Load_first_p2p_url(link, "", true);
        // The browser finishes once the link is handed off, so the user returns to the previous
        // screen.
        finish();
        return true;
    }
}
