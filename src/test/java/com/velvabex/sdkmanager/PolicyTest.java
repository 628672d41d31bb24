/*
 * Checks the policy dialog that PolicyManager shows. Refusing it exits the process and finishes
 * the game Activity without storing agreement. The two bracketed titles in its text link to the
 * set agreement and privacy URLs. Agreeing closes it and answers true, and an empty URL skips the
 * dialog and answers true at once.
 */
package com.velvabex.sdkmanager;

import static com.velvabex.sdkmanager.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.velvabex.sdkmanager.policy.PolicyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    private static final String TERMS = "https://docs.example/terms.html";
    private static final String PRIVACY = "https://docs.example/privacy.html";

    @Test
    public void disagreeingEndsTheGame() {
        // The URLs are static PolicyManager state, so each test sets both before it needs them.
        PolicyManager.setUserAgreementUrl(TERMS);
        PolicyManager.setPrivacyPolicyUrl(PRIVACY);
        Activity activity = gameActivity();
        SDKManager.onActivityCreated(activity);
        // There is no agreedBefore call, so onActivityCreated finds no stored agreement and shows
        // the policy dialog.
        Dialog policy = latestDialog();

        // The SDK calls System.exit on refusal; exitsWhile blocks that exit so the test can go on
        // checking.
        assertTrue(exitsWhile(() -> policy.findViewById(R.id.disagree).performClick()));

        assertFalse(policy.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(SDKManager.getMMKV().getBoolean("USER_AGREEMENT", false));
    }

    @Test
    public void linksInThePolicyTextOpenTheSetUrls() {
        PolicyManager.setUserAgreementUrl(TERMS);
        PolicyManager.setPrivacyPolicyUrl(PRIVACY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        PolicyManager.showPolicy(true, activity, answers::add);
        Dialog dialog = latestDialog();
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();

        Map<String, String> opened = new HashMap<>();
        // Clicks each link and pairs its visible text with the URL of the Activity it started, so
        // a swapped or missing link shows up in the map.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(content);
            opened.put(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(),
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
        assertEquals(Map.of("《用户协议》", TERMS, "《隐私政策》", PRIVACY), opened);
        // Opening the links must not answer the dialog.
        assertTrue(answers.isEmpty());

        dialog.findViewById(R.id.agree).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), answers);
    }

    @Test
    public void emptyUrlIsAcceptedWithoutDialog() {
        PolicyManager.setUserAgreementUrl("");
        PolicyManager.setPrivacyPolicyUrl(PRIVACY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();

        // With the agreement URL empty, the callback is answered true at once and no dialog is
        // built.
        PolicyManager.showPolicy(true, activity, answers::add);

        assertEquals(List.of(true), answers);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
