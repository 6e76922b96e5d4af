/*
 * Shows one of two screens chosen by the integer "type" extra that start() puts on the intent.
 * Type 1 shows the age_tip string; any other value shows the privacy policy. For the privacy
 * policy, the SHOW_ONLINE_PROTOCOL manifest meta-data decides whether a WebView loads the
 * online_protocol_url string or the text views show privacy.txt from assets. Every layout, view id
 * and string is looked up by name through ResourceUtils at run time, so the host app must ship
 * those names.
 */
package com.dalvilix.wd.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.AssetsUtil;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ResourceUtils;

public class PrivacyActivity extends Activity {
    private static final String TAG = "PrivacyActivity";

    /**
     * Callers pass 1 for the age tip. Any other value gives the privacy policy.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero id counts as a missing layout. onCreate then logs and returns without setting a
        // content view or wiring the close button.
        int layoutId = ResourceUtils.getLayoutId(getApplicationContext(), "pld_huawei_activity_privacy");
        if (layoutId == 0) {
            LogUtils.e(TAG, "请导入隐私政策界面布局文件");
            return;
        }
        setContentView(layoutId);
        TextView titleTv = (TextView) findViewById(ResourceUtils.getViewId(this, "privacy_title_text"));
        TextView contentTv = (TextView) findViewById(ResourceUtils.getViewId(this, "privacy_content_text"));
        ImageView closeIv = (ImageView) findViewById(ResourceUtils.getViewId(this, "privacy_close_image"));
        WebView mWebView = (WebView) findViewById(ResourceUtils.getViewId(this, "protocol_webView"));
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        String strSHOW_ONLINE_PROTOCOL = AppUtils.getApplicationMetaData(getApplicationContext(), "SHOW_ONLINE_PROTOCOL");
        // Boolean.parseBoolean returns false for null and for any text other than "true" (case
        // ignored), so missing meta-data selects the asset text path.
        boolean showOnlineProtocol = Boolean.parseBoolean(strSHOW_ONLINE_PROTOCOL);
        // A missing extra reads as 0, which falls into the privacy policy branch.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            titleTv.setText("适龄提示");
            contentTv.setText(ResourceUtils.getStringId(this, "age_tip"));
        } else {
            if (showOnlineProtocol) {
                // The web view takes the place of both text views.
                mWebView.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.GONE);
                titleTv.setVisibility(View.GONE);
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(false);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setDisplayZoomControls(false);
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setAllowFileAccess(true);
                webSettings.setDefaultFontSize(18);
                webSettings.setMinimumFontSize(16);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                final String onlineProtocolUrl = getApplicationContext().getString(ResourceUtils.getStringId(getApplicationContext(), "online_protocol_url"));
                LogUtils.e(TAG, "onlineProtocolUrl=" + onlineProtocolUrl);
                mWebView.loadUrl(onlineProtocolUrl);
                // The client is attached after loadUrl has started. It returns true for every URL,
                // so a link equal to onlineProtocolUrl is reloaded in this view and any other link
                // is not followed at all.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.equals(onlineProtocolUrl)) {
                            view.loadUrl(url);
                            return true;
                        }
                        return true;
                    }
                });
            } else {
                mWebView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                contentTv.setText(AssetsUtil.readFileFromAssets(getApplicationContext(), "privacy.txt"));
            }
            // These two lines run after both the online and the asset branch. The title always
            // ends as the privacy policy text, and contentTv is filled from privacy.txt again,
            // even when it was hidden for the web view.
            titleTv.setText("隐私政策");
            contentTv.setText(AssetsUtil.readFileFromAssets(this, "privacy.txt"));
        }
        // Closing only finishes this activity and sets no result.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.this.finish();
            }
        });
    }
}
