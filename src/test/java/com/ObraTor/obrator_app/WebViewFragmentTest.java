/*
 * Robolectric tests of WebViewFragment placed straight into frameHomeContainer with "action" and
 * "actionR" arguments, read through the WebViewShadows shadows registered by @Config. They check
 * the address and headers each action loads, the return-login button, forgetting the user on
 * logout, and swipe-to-refresh. They also check the fallback to a local asset page on errors, mail
 * and Telegram links, the saved-password fill script and the file chooser's permission flow.
 */
package com.ObraTor.obrator_app;

import static com.ObraTor.obrator_app.TestSupport.app;
import static com.ObraTor.obrator_app.TestSupport.launch;
import static com.ObraTor.obrator_app.TestSupport.portal;
import static com.ObraTor.obrator_app.TestSupport.shown;
import static com.ObraTor.obrator_app.TestSupport.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ObraTor.obrator_app.Fragments.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registering both shadow classes makes every WebView in these tests a ScriptingWebView, so the
 * shadow method can extract it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebViewShadows.ScriptingWebView.class, WebViewShadows.FileChooserParams.class})
public class WebViewFragmentTest {

    /** Opens WebViewFragment in frameHomeContainer with these arguments, as the app's screens do. */
    private static WebView open(HomeActivity activity, String action, String actionR) {
        // Builds the fragment with an "action" and an "actionR" argument. For example,
        // ("client/history", "1") loads the portal history page, while "pass_pageAbout" loads
        // actionR itself as the address.
        WebViewFragment fragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("action", action);
        arguments.putString("actionR", actionR);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        return webView(activity);
    }

    // Shadow.extract gives the shadow registered for WebView, cast to the ScriptingWebView type
    // from @Config.
    private static WebViewShadows.ScriptingWebView shadow(WebView webView) {
        return Shadow.extract(webView);
    }

    // A minimal GET request that carries only a URL and the main-frame flag, the two things the
    // error tests change.
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static int returnLogin(HomeActivity activity) {
        return shown(activity).getView().findViewById(R.id.return_login).getVisibility();
    }

    // With "FR" stored, every portal load carries the lang header "FR" and the header DAM851247
    // with "v3". The return-login button is gone on client pages and shown or hidden per
    // logged-out action. The off-portal page gets no "Android" bridge.
    @Test
    public void pagesLoadThePortalAddressWithHeadersAndShowReturnLoginPerAction() {
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", "FR").commit();
        HomeActivity activity = launch();

        WebViewShadows.ScriptingWebView client = shadow(open(activity, "client/history", "1"));
        assertEquals(portal("client/history"), client.getLastLoadedUrl());
        assertEquals("v3", client.getLastAdditionalHttpHeaders().get("DAM851247"));
        assertEquals("FR", client.getLastAdditionalHttpHeaders().get("lang"));
        assertEquals(View.GONE, returnLogin(activity));

        // "pass_pageAbout" loads its actionR address unchanged.
        WebViewShadows.ScriptingWebView policy = shadow(open(activity, "pass_pageAbout", "https://policy.example/view/app"));
        assertEquals("https://policy.example/view/app", policy.getLastLoadedUrl());
        assertNull(policy.getJavascriptInterface("Android"));

        // Each row is an action and the portal path it loads, and visibility holds the expected
        // return-login state at the same index.
        String[][] actions = {{"login", "login"}, {"register", "register"}, {"faq_out_User", "faq"}};
        int[] visibility = {View.VISIBLE, View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < actions.length; i++) {
            assertEquals(portal(actions[i][1]), shadow(open(activity, actions[i][0], "1")).getLastLoadedUrl());
            assertEquals(visibility[i], returnLogin(activity));
        }

        // A username is stored before each action so that clearing it to "" can be seen for each
        // one.
        for (String forgetting : new String[] {"logout", "Forget_Password_out_User"}) {
            app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("username", "karim").commit();
            open(activity, forgetting, "1");
            assertEquals(View.VISIBLE, returnLogin(activity));
            assertEquals("", app().getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", null));
        }
        // After the loop the page is the one opened by Forget_Password_out_User, which loads the
        // forgetpassword path.
        assertEquals(portal("forgetpassword"), shadow(webView(activity)).getLastLoadedUrl());

        shown(activity).getView().findViewById(R.id.return_login).performClick();
        assertEquals(portal("login"), shadow(webView(activity)).getLastLoadedUrl());
    }

    // Calls the layout's listener through its private "mListener" field, as a real pull would, so
    // this depends on that field name inside SwipeRefreshLayout.
    private static void swipe(HomeActivity activity) {
        SwipeRefreshLayout swipe = shown(activity).getView().findViewById(R.id.swipe);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        ShadowLooper.idleMainLooper();
    }

    // On FAQ and login a swipe reloads the same WebView once. On a client page it opens a new
    // WebView at the same address. After a main-frame error the page shows the local asset, and a
    // swipe returns the same WebView to its portal address.
    @Test
    public void swipeReloadsReopensOrLeavesTheOfflinePage() {
        HomeActivity activity = launch();
        WebViewShadows.ScriptingWebView faq = shadow(open(activity, "faq", "1"));
        swipe(activity);
        assertEquals(1, faq.getReloadInvocations());

        WebViewShadows.ScriptingWebView login = shadow(open(activity, "login", "1"));
        swipe(activity);
        assertEquals(1, login.getReloadInvocations());

        WebView page = open(activity, "client/transfer", "1");
        swipe(activity);
        // Compares references, so passing means a new WebView replaced the old one rather than a
        // reload.
        assertTrue(webView(activity) != page);
        assertEquals(portal("client/transfer"), shadow(webView(activity)).getLastLoadedUrl());

        page = webView(activity);
        // A failed sub-resource request leaves the page at its portal address.
        shadow(page).getWebViewClient().onReceivedError(page, request("https://cdn.example/logo.png", false), null);
        assertEquals(portal("client/transfer"), page.getUrl());
        shadow(page).getWebViewClient().onReceivedError(page, request(portal("client/transfer"), true), null);
        assertEquals("file:///android_asset/index.html", page.getUrl());
        swipe(activity);
        assertEquals(portal("client/transfer"), page.getUrl());
    }

    // mailto and tg links are handled outside the page and start a send and a view intent. When no
    // app can take them, a toast is shown. A portal link is loaded in place with the same headers.
    @Test
    public void linksStartMailAndTelegramOrLoadInPlace() {
        HomeActivity activity = launch();
        WebView page = open(activity, "client/support", "1");
        WebViewClient client = shadow(page).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@topup-portal.example"));
        assertEquals(portal("client/support"), page.getUrl());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"help@topup-portal.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertTrue(client.shouldOverrideUrlLoading(page, "tg:resolve?domain=portal_support"));
        Intent telegram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(Uri.parse("tg:resolve?domain=portal_support"), telegram.getData());

        // With activity checking on, neither intent resolves under Robolectric, so each start
        // fails and the fragment shows its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(page, "tg:resolve?domain=portal_support");
        assertEquals("telegram  have not been installed", ShadowToast.getTextOfLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@topup-portal.example"));
        assertEquals("mail app has not been installed", ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(page, portal("client/support/show/7")));
        assertEquals(portal("client/support/show/7"), shadow(page).getLastLoadedUrl());
        assertEquals("v3", shadow(page).getLastAdditionalHttpHeaders().get("DAM851247"));
    }

    // True when any recorded script sets the 'user_pass' element to the password with its inner
    // quote escaped, as s3cr"et becomes "s3cr\"et".
    private static boolean filledPassword(WebViewShadows.ScriptingWebView page) {
        return page.scripts.stream().anyMatch(script -> script.contains("'user_pass').value = \"s3cr\\\"et\""));
    }

    // A finished page toasts its title. After saveLogin, finishing a portal page runs the password
    // fill script. After navigating to another site, the bridge is removed and no fill script
    // runs. An HTTP error toasts its status code, and a main-frame error loads the local asset
    // page.
    @Test
    public void finishedPagesToastFillTheSavedPasswordOnThePortalOnlyAndReportErrors() {
        HomeActivity activity = launch();
        WebView faq = open(activity, "faq", "1");
        shadow(faq).getWebViewClient().onPageFinished(faq, faq.getUrl());
        assertEquals(faq.getTitle(), ShadowToast.getTextOfLatestToast());

        WebView transfer = open(activity, "client/transfer", "1");
        ((WebAppInterface) shadow(transfer).getJavascriptInterface("Android")).saveLogin("karim@mail.example", "s3cr\"et");
        WebViewClient client = shadow(transfer).getWebViewClient();
        client.onPageFinished(transfer, transfer.getUrl());
        assertTrue(filledPassword(shadow(transfer)));

        // Clearing the recorded scripts leaves only those run by the next onPageFinished to be
        // checked.
        shadow(transfer).scripts.clear();
        client.shouldOverrideUrlLoading(transfer, "https://elsewhere.example/transfer");
        assertNull(shadow(transfer).getJavascriptInterface("Android"));
        client.onPageFinished(transfer, transfer.getUrl());
        assertFalse(filledPassword(shadow(transfer)));

        // Only the status code of the 503 response is checked, through the toast text it produces.
        client.onReceivedHttpError(transfer, null, new WebResourceResponse("text/html", "utf-8", 503, "Unavailable", null, null));
        assertEquals("statusCode 503", ShadowToast.getTextOfLatestToast());
        client.onReceivedError(transfer, request("https://elsewhere.example/transfer", true), null);
        assertEquals("file:///android_asset/index.html", shadow(transfer).getLastLoadedUrl());
    }

    // Without write-storage permission the chooser returns false and requests it. With permission
    // it returns true and starts a GET_CONTENT picker for images. The picked result reaches the
    // page's callback once, as a single-element Uri array.
    @Test
    public void fileChooserPicksAnImageWithPermissionAndAsksForItWithout() {
        HomeActivity activity = launch();
        WebView page = open(activity, "client/settings?action=docum", "1");
        List<Uri[]> received = new ArrayList<>();

        // received::add serves as the chooser's callback, and null is passed for the chooser
        // parameters.
        assertFalse(shadow(page).getWebChromeClient().onShowFileChooser(page, received::add, null));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(shadow(page).getWebChromeClient().onShowFileChooser(page, received::add, null));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Uri image = Uri.parse("content://media/external/images/media/12");
        // receiveResult delivers the picker's result to the activity, and the assertions that
        // follow show it arrives at the callback.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[] {image}, received.get(0));
    }
}
