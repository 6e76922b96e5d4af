/*
 * Each test shows a ProtocolDialog on a resumed host activity with listeners that record which
 * button was answered, for which dialog, and HiAd's user-info choice at that moment. Because the
 * choice is captured inside the callback, the agree and disagree tests prove HiAd is updated
 * before the listener runs. The view lookups, meta-data setup and web-page assertions are shared
 * from PrivacyActivityTest.
 */
package com.dalvilix.wd.huawei;

import static com.dalvilix.wd.huawei.PrivacyActivityTest.PRIVACY_TEXT_PART;
import static com.dalvilix.wd.huawei.PrivacyActivityTest.assertShowsOnlinePage;
import static com.dalvilix.wd.huawei.PrivacyActivityTest.host;
import static com.dalvilix.wd.huawei.PrivacyActivityTest.setShowOnlineProtocol;
import static com.dalvilix.wd.huawei.PrivacyActivityTest.text;
import static com.dalvilix.wd.huawei.PrivacyActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.huawei.openalliance.ad.inter.HiAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {
    /**
     * JUnit creates a new instance per test method, so each test gets a fresh host and unset
     * answer fields.
     */
    private final Activity host = host();
    private String answer;
    private Dialog answered;
    /**
     * This is read inside the callback, not after the click, so a HiAd update made after the
     * listener would leave it wrong and fail the test.
     */
    private boolean userInfoWhenAnswered;

    /**
     * The setters chain, so each returns the same dialog that is shown and later compared with
     * answered.
     */
    private ProtocolDialog show() {
        ProtocolDialog dialog = new ProtocolDialog(host)
                .setConfirmListener(d -> answer("confirm", d))
                .setCancelListener(d -> answer("cancel", d));
        dialog.show();
        return dialog;
    }

    /** Records which listener got which dialog, and the choice HiAd held at that moment. */
    private void answer(String which, Dialog dialog) {
        answer = which;
        answered = dialog;
        try {
            // HiAd has no getter, so the private field is read by reflection on the singleton from
            // getInstance. Any reflective failure becomes an AssertionError, so the test fails
            // rather than passing silently.
            Field field = HiAd.class.getDeclaredField("userInfoEnabled");
            field.setAccessible(true);
            userInfoWhenAnswered = field.getBoolean(HiAd.getInstance(host));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void showsTitledPrivacyTextAndIgnoresBack() {
        ProtocolDialog dialog = show();
        assertEquals("欢迎使用示例应用", text(root(dialog), "tv_uniform_dialog_title"));
        assertTrue(text(root(dialog), "tv_uniform_dialog_content").contains(PRIVACY_TEXT_PART));
        // Back does not dismiss the dialog, so the user must pick one of the buttons.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void onlineProtocolShowsWebPage() {
        setShowOnlineProtocol(true);
        assertShowsOnlinePage(root(show()), "tv_uniform_dialog_title", "tv_uniform_dialog_content");
    }

    @Test
    public void agreeEnablesUserInfoThenCallsConfirmListener() {
        // HiAd is a static singleton, so its state can carry over between tests. Setting the
        // opposite value first proves the confirm click is what turned user info on.
        HiAd.getInstance(host).enableUserInfo(false);
        ProtocolDialog dialog = show();
        view(root(dialog), "btn_uniform_dialog_confirm").performClick();
        assertEquals("confirm", answer);
        assertSame(dialog, answered);
        assertTrue(userInfoWhenAnswered);
    }

    @Test
    public void disagreeDisablesUserInfoThenCallsCancelListener() {
        // The value starts as true, so a false reading can only come from the cancel click.
        HiAd.getInstance(host).enableUserInfo(true);
        ProtocolDialog dialog = show();
        view(root(dialog), "btn_uniform_dialog_cancel").performClick();
        assertEquals("cancel", answer);
        assertSame(dialog, answered);
        assertFalse(userInfoWhenAnswered);
    }
}
