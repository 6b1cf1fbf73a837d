package com.ObraTor.obrator_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Robolectric's WebView brought closer to a device's where the page screen depends on it. */
final class WebViewShadows {
    private WebViewShadows() {
    }

    /**
     * loadUrl("javascript:...") runs the script in the current page (recorded in scripts) instead
     * of becoming the page's URL, and each page loaded enters the history that goBack walks.
     */
    @Implements(WebView.class)
    public static class ScriptingWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            if (url.startsWith("javascript:")) {
                scripts.add(url);
            } else {
                super.loadUrl(url, additionalHttpHeaders);
                pushEntryToHistory(url);
            }
        }
    }

    /** parseResult as the platform documents it, without a WebView provider: the picked Uri. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class FileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return null;
            }
            return new Uri[] {data.getData()};
        }
    }
}
