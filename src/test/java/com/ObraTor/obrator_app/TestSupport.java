package com.ObraTor.obrator_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app as Android does and reads what it shows. */
final class TestSupport {
    private TestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** HomeActivity as the manifest's launcher entry starts it. */
    static HomeActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Fragment shown(HomeActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameHomeContainer);
    }

    static void tap(HomeActivity activity, int id) {
        View view = shown(activity).getView().findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The WebView of the page shown in frameHomeContainer. */
    static ShadowWebView page(HomeActivity activity) {
        WebView webView = shown(activity).getView().findViewById(R.id.webview_compontent);
        return shadowOf(webView);
    }
}
