/*
 * Helpers shared by the Robolectric tests for launching HomeActivity from the manifest's launcher
 * intent, reading the fragment and WebView in frameHomeContainer, building portal addresses and
 * driving the navigation drawer. The helpers that read or act on the screen idle the main looper
 * first, or right after acting, so queued fragment commits and clicks have run.
 */
package com.ObraTor.obrator_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** Starts the app as Android does and reads what it shows. */
final class TestSupport {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private TestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** HomeActivity as the manifest's launcher entry starts it. */
    static HomeActivity launch() {
        // Taking the intent from the package manager makes the manifest's launcher entry decide
        // how the activity is started.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup drives the activity through creation, start and resume until it is visible.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Fragment shown(HomeActivity activity) {
        ShadowLooper.idleMainLooper();
        // Returns null when nothing is in the container, and callers that go on to call getView
        // then throw NullPointerException.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameHomeContainer);
    }

    static void tap(HomeActivity activity, int id) {
        // The id is looked up only inside the shown fragment's view, so ids from other screens are
        // not found.
        View view = shown(activity).getView().findViewById(id);
        view.performClick();
        // Lets the fragment replacement or page load started by the click run before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    /** The WebView of the page shown in frameHomeContainer. */
    static WebView webView(HomeActivity activity) {
        return shown(activity).getView().findViewById(R.id.webview_compontent);
    }

    static ShadowWebView page(HomeActivity activity) {
        return shadowOf(webView(activity));
    }

    static String portal(String action) {
        return "https://www.topup-portal.example/" + action;
    }

    static DrawerLayout openDrawer(HomeActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer at once without animation.
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        return drawer;
    }

    static Menu drawerMenu(HomeActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Taps a drawer item, then lets the drawer's closing animation run, as frames drawn would. */
    static DrawerLayout tapDrawerItem(HomeActivity activity, int id) {
        DrawerLayout drawer = openDrawer(activity);
        // Dispatches the item to the drawer's selection listener as a tap would, and the activity
        // then starts closing the drawer.
        drawerMenu(activity).performIdentifierAction(id, 0);
        settleDrawer(activity);
        return drawer;
    }

    static void settleDrawer(HomeActivity activity) {
        View window = activity.getWindow().getDecorView();
        // One bitmap-backed canvas is reused for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Runs at most 100 frames of 16 ms, about 1.6 seconds, and stops as soon as the drawer
        // reports closed. If it is still open after that, the loop returns anyway and the caller's
        // assertion fails. Drawing the window each frame is what advances the drawer's closing
        // slide.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            window.draw(canvas);
        }
    }
}
