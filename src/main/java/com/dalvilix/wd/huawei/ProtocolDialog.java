/*
 * Shows a consent dialog for the privacy agreement. The title is the protocol_title string used as
 * a format pattern, with the app's label inserted. Like PrivacyActivity, the body is either a
 * WebView on online_protocol_url or privacy.txt from assets, chosen by the SHOW_ONLINE_PROTOCOL
 * meta-data. Each button first sets HiAd's user-info flag and then calls its listener. Both
 * listeners must be set through the chaining setters before a button is tapped, because the click
 * handlers call them with no null check.
 */
package com.dalvilix.wd.huawei;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.HiAd;
import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.AssetsUtil;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ResourceUtils;

public class ProtocolDialog extends Dialog {
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    private Context context;
    private final String TAG = "ProtocolDialog";

    public ProtocolDialog(Context context) {
        // The dialog style is found by name at run time, so the host app must define a style
        // called protocolDialog.
        super(context, ResourceUtils.getStyleId(context.getApplicationContext(), "protocolDialog"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Android only accepts requestFeature before content
        // is added, so this must stay ahead of setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        window.setDimAmount(0.0f);
        // Back presses and touches outside do not dismiss the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);
        window.setGravity(Gravity.CENTER);
        int layoutId = ResourceUtils.getLayoutId(this.context.getApplicationContext(), "pld_huawei_dialog_protocol");
        // Inflating with a null parent means the root's own layout params are dropped, and the
        // window decides the size.
        RelativeLayout mRoot = (RelativeLayout) LayoutInflater.from(this.context).inflate(layoutId, null);
        setContentView(mRoot);
        TextView tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this.context.getApplicationContext(), "tv_uniform_dialog_title"));
        // labelRes is the resource id of the manifest's application label. It is read through
        // PackageInfo so the title names whichever app hosts this code.
        int appLabelId = AppUtils.getPackageInfo(this.context.getApplicationContext(), this.context.getPackageName()).applicationInfo.labelRes;
        String appName = this.context.getApplicationContext().getString(appLabelId);
        int protocolTitle = ResourceUtils.getStringId(getContext().getApplicationContext(), "protocol_title");
        // For example, a protocol_title of "%s privacy terms" and an app label of "Demo" give the
        // title "Demo privacy terms".
        String title = String.format(getContext().getString(protocolTitle), appName);
        tvTitle.setText(title);
        TextView textView = (TextView) findViewById(ResourceUtils.getViewId(this.context.getApplicationContext(), "tv_uniform_dialog_content"));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        WebView mWebView = (WebView) findViewById(ResourceUtils.getViewId(this.context.getApplicationContext(), "protocol_webView"));
        String showOnlineProtocolValue = AppUtils.getApplicationMetaData(this.context.getApplicationContext(), "SHOW_ONLINE_PROTOCOL");
        boolean showOnlineProtocol = Boolean.parseBoolean(showOnlineProtocolValue);
        // In the online case the web view replaces both the title and the content text, so the
        // formatted title is not shown.
        if (showOnlineProtocol) {
            mWebView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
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
            final String onlineProtocolUrl = this.context.getApplicationContext().getString(ResourceUtils.getStringId(this.context.getApplicationContext(), "online_protocol_url"));
            LogUtils.e(TAG, "onlineProtocolUrl=" + onlineProtocolUrl);
            mWebView.loadUrl(onlineProtocolUrl);
            // Returning true for every URL keeps navigation inside this dialog. Only the agreement
            // URL itself is reloaded, and any other link is ignored.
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
            // Offline, the content comes only from privacy.txt in the host app's assets.
            mWebView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            textView.setText(AssetsUtil.readFileFromAssets(this.context.getApplicationContext(), "privacy.txt"));
        }
        Button btnCancel = (Button) findViewById(ResourceUtils.getViewId(this.context.getApplicationContext(), "btn_uniform_dialog_cancel"));
        Button btnConfirm = (Button) findViewById(ResourceUtils.getViewId(this.context.getApplicationContext(), "btn_uniform_dialog_confirm"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining turns off HiAd user-info collection before the cancel listener runs.
                // The listener decides whether to dismiss the dialog.
                HiAd.getInstance(ProtocolDialog.this.context).enableUserInfo(false);
                ProtocolDialog.this.cancelListener.onCancel(ProtocolDialog.this);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting turns on HiAd user-info collection before handing the dialog to the
                // confirm listener.
                HiAd.getInstance(ProtocolDialog.this.context).enableUserInfo(true);
                ProtocolDialog.this.confirmListener.onConfirm(ProtocolDialog.this);
            }
        });
    }

    /**
     * Both setters return this, so calls can be chained before show().
     */
    public ProtocolDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public ProtocolDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public interface CancelListener {
        void onCancel(Dialog dialog);
    }
}
