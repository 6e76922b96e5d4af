/*
 * Tests PrivacyActivity under Robolectric. A resumed plain host Activity calls
 * PrivacyActivity.start, and the Intent it fires is captured and used to build the real activity.
 * The test then finds views by resource name through ResourceUtils and checks their text and
 * visibility. Meta-data is written into Robolectric's package manager before the screen is built.
 * The static helpers are also used by ProtocolDialogTest, so changing them affects both test
 * classes.
 */
package com.dalvilix.wd.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvilix.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * This is only a fragment of the privacy text, so checks use contains rather than equality,
     * and the rest of the text can change without breaking them.
     */
    static final String PRIVACY_TEXT_PART = "我们重视您的个人信息和隐私保护";

    /**
     * setup runs create, start and resume, so the host is a live activity that can start others
     * and show dialogs.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The search runs from the given root, so one helper serves both an activity's decor view and
     * a dialog's window.
     */
    static View view(View root, String name) {
        return root.findViewById(ResourceUtils.getViewId(root.getContext(), name));
    }

    /**
     * This assumes the named view is a TextView; any other view type fails with
     * ClassCastException.
     */
    static String text(View root, String name) {
        return ((TextView) view(root, name)).getText().toString();
    }

    /**
     * This replaces the app's whole meta-data Bundle with one holding only SHOW_ONLINE_PROTOCOL. A
     * Boolean is stored with putBoolean, as a manifest "true" would be, and anything else must be
     * a String or the cast throws.
     */
    static void setShowOnlineProtocol(Object value) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        if (value instanceof Boolean) {
            metaData.putBoolean("SHOW_ONLINE_PROTOCOL", (Boolean) value);
        } else {
            metaData.putString("SHOW_ONLINE_PROTOCOL", (String) value);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    /** The web view shows and loads online_protocol_url; other links are swallowed, that URL loads again. */
    static void assertShowsOnlinePage(View root, String titleId, String contentId) {
        Context context = root.getContext();
        String url = context.getString(ResourceUtils.getStringId(context, "online_protocol_url"));
        WebView webView = (WebView) view(root, "protocol_webView");
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, view(root, titleId).getVisibility());
        assertEquals(View.GONE, view(root, contentId).getVisibility());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Loading about:blank first gives a known last URL, so the next checks can tell whether an
        // override triggered a load.
        webView.loadUrl("about:blank");
        // Returning true means the client handled the link itself. The last URL staying
        // about:blank shows the foreign link was not loaded.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/other"));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        // The protocol URL is also overridden, but it is loaded again, so the last URL returns to
        // url.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * getNextStartedActivity takes the Intent that start fired, so building from it gives the
     * activity whatever extras start put in for type.
     */
    private static PrivacyActivity start(int type) {
        Activity host = host();
        PrivacyActivity.start(host, type);
        return Robolectric.buildActivity(PrivacyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void typeZeroShowsPrivacyText() {
        // For type 0, the title and local privacy text show and the web view stays hidden.
        View root = root(start(0));
        assertEquals("隐私政策", text(root, "privacy_title_text"));
        assertTrue(text(root, "privacy_content_text").contains(PRIVACY_TEXT_PART));
        assertEquals(View.GONE, view(root, "protocol_webView").getVisibility());
    }

    @Test
    public void typeOneShowsAgeTip() {
        PrivacyActivity activity = start(1);
        View root = root(activity);
        assertEquals("适龄提示", text(root, "privacy_title_text"));
        // For type 1, the content must equal the age_tip string resource exactly, not just contain
        // it.
        assertEquals(activity.getString(ResourceUtils.getStringId(activity, "age_tip")),
                text(root, "privacy_content_text"));
        assertEquals(View.GONE, view(root, "protocol_webView").getVisibility());
    }

    @Test
    public void onlineProtocolShowsWebPage() {
        // A Boolean true, the form a manifest "true" takes, switches both screens to the web page.
        setShowOnlineProtocol(true);
        assertShowsOnlinePage(root(start(0)), "privacy_title_text", "privacy_content_text");
    }

    @Test
    public void metaDataOtherThanTrueKeepsLocalText() {
        // A String value other than "true" leaves the local text shown and the web view hidden.
        setShowOnlineProtocol("yes");
        View root = root(start(0));
        assertEquals(View.GONE, view(root, "protocol_webView").getVisibility());
        assertTrue(text(root, "privacy_content_text").contains(PRIVACY_TEXT_PART));
    }

    @Test
    public void closeImageFinishes() {
        PrivacyActivity activity = start(0);
        // performClick runs the listener synchronously, so isFinishing can be checked straight
        // after.
        view(root(activity), "privacy_close_image").performClick();
        assertTrue(activity.isFinishing());
    }
}
