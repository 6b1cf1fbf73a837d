/*
 * Robolectric tests that start HomeActivity through TestSupport.launch and check what it shows and
 * how it reacts. The tests cover the first screen, the language read from the "settings"
 * preferences, and the connection banner driven by connectivity broadcasts. They also cover the
 * drawer header and menu fed from the "user" preferences, and the drawer, bottom bar, floating
 * button and back key. Tests that need stored values write them before launch, because the
 * activity reads them while it starts. Most reads go through TestSupport helpers, which idle the
 * main looper first so posted fragment commits and drawer moves have run.
 */
package com.ObraTor.obrator_app;

import static com.ObraTor.obrator_app.TestSupport.app;
import static com.ObraTor.obrator_app.TestSupport.drawerMenu;
import static com.ObraTor.obrator_app.TestSupport.launch;
import static com.ObraTor.obrator_app.TestSupport.openDrawer;
import static com.ObraTor.obrator_app.TestSupport.page;
import static com.ObraTor.obrator_app.TestSupport.portal;
import static com.ObraTor.obrator_app.TestSupport.settleDrawer;
import static com.ObraTor.obrator_app.TestSupport.tapDrawerItem;
import static com.ObraTor.obrator_app.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ObraTor.obrator_app.Fragments.AboutFragment;
import com.ObraTor.obrator_app.Fragments.AccountFragment;
import com.ObraTor.obrator_app.Fragments.BookFragment;
import com.ObraTor.obrator_app.Fragments.HistoryFragment;
import com.ObraTor.obrator_app.Fragments.MoneyFragment;
import com.ObraTor.obrator_app.Fragments.PdvFragment;
import com.ObraTor.obrator_app.Fragments.ServicesFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

/**
 * Each test gets a fresh Robolectric application, so preferences written in one test are not seen
 * by the next.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Reads the text of the first child of the practiceCardServicesCFG card in the shown fragment,
     * and the language of that text shows which locale the activity started in. The two casts
     * expect the card to be a ViewGroup whose first child is a TextView; any other layout fails
     * here with a ClassCastException.
     */
    private static String firstServiceCard(HomeActivity activity) {
        View card = shown(activity).getView().findViewById(R.id.practiceCardServicesCFG);
        return ((TextView) ((android.view.ViewGroup) card).getChildAt(0)).getText().toString();
    }

    /**
     * With no language stored the activity starts in Arabic with ServicesFragment shown. The
     * stored username becomes the toolbar title, the services drawer item gets a red title, and a
     * NetworkChangeReceiver is registered.
     */
    @Test
    public void startShowsServicesInArabicWithTheStoredUserAndListensForTheNetwork() {
        // commit writes the value before launch, so the activity finds it while it starts.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("username", "amina").commit();
        HomeActivity activity = launch();

        assertTrue(shown(activity) instanceof ServicesFragment);
        assertEquals("فليكسي بالجملة", firstServiceCard(activity));
        assertEquals("amina", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        CharSequence services = drawerMenu(activity).findItem(R.id.nav_services).getTitle();
        assertEquals("الخدمات", services.toString());
        // The drawer title is a Spanned carrying a ForegroundColorSpan; if it has no span,
        // colour[0] throws ArrayIndexOutOfBoundsException rather than failing the assertion.
        ForegroundColorSpan[] colour = ((Spanned) services).getSpans(0, services.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, colour[0].getForegroundColor());
        // Looks through every receiver registered on the application for one that is a
        // NetworkChangeReceiver.
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetworkChangeReceiver));
    }

    @Test
    public void startInFrenchWhenFrenchIsStored() {
        // The value "FR" under "language" switches both the service cards and the drawer titles to
        // French.
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", "FR").commit();
        HomeActivity activity = launch();

        assertEquals("Flexy en gros", firstServiceCard(activity));
        assertEquals("Services", drawerMenu(activity).findItem(R.id.nav_services).getTitle().toString());
    }

    /**
     * No network shows the banner with the Arabic no-connection text. A connected network changes
     * the text and keeps the banner visible, and the banner goes away only after three more
     * seconds of main-looper time.
     */
    @Test
    public void connectivityChangesShowAndHideTheBanner() {
        HomeActivity activity = launch();
        TextView banner = activity.findViewById(R.id.tv_check_connection);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network is what NetworkChangeReceiver reports as disconnected.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so it must be idled before the
        // banner is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("لا يوجد اتصال بالإنترنت", banner.getText().toString());

        // The arguments are detailed state, type Wi-Fi, subtype 0, available true and state
        // CONNECTED, so isConnected returns true.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("تم الاتصال بالإنترنت", banner.getText().toString());
        // Still visible right after the connected broadcast, which shows the hide is delayed
        // rather than immediate.
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Advancing the clock by three seconds runs the delayed hide.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Account data passed through the page's "Android" bridge reaches the drawer the next time the
     * drawer opens. Money and bonus are shown with a " DA" suffix, and W1 = 1 with a non-empty
     * name shows the point-of-sale and logout items and hides login.
     */
    @Test
    public void accountHandedToTheBridgeShowsInTheDrawerHeader() {
        HomeActivity activity = launch();
        // The home item loads a portal page, whose WebView carries the bridge that the next line
        // fetches.
        drawerMenu(activity).performIdentifierAction(R.id.nav_home, 0);
        WebAppInterface bridge = (WebAppInterface) page(activity).getJavascriptInterface("Android");

        // saveUser writes the values into the "user" preferences, and the header only reflects
        // them once openDrawer runs.
        bridge.saveUser("karim", 250, 40, 1);
        openDrawer(activity);

        assertEquals("karim", ((TextView) activity.findViewById(R.id.txt_hader_username)).getText().toString());
        assertEquals("250 DA", ((TextView) activity.findViewById(R.id.txt_hader_money)).getText().toString());
        assertEquals("40 DA", ((TextView) activity.findViewById(R.id.txt_hader_bonus)).getText().toString());
        Menu menu = drawerMenu(activity);
        assertTrue(menu.findItem(R.id.nav_BDV).isVisible());
        assertTrue(menu.findItem(R.id.nav_logout).isVisible());
        assertFalse(menu.findItem(R.id.nav_login).isVisible());
    }

    /**
     * In Arabic only the French option is visible. Choosing it stores "FR" under "language",
     * finishes the activity and starts a new one. The new activity shows French cards and offers
     * only the Arabic option, and choosing Arabic stores "AR" and restarts in Arabic.
     */
    @Test
    public void optionsMenuSwitchesTheLanguageAndRestartsInIt() {
        HomeActivity activity = launch();
        Menu options = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertFalse(options.findItem(R.id.action_language_ar).isVisible());
        assertTrue(options.findItem(R.id.action_language_fr).isVisible());

        options.performIdentifierAction(R.id.action_language_fr, 0);
        assertEquals("FR", app().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", ""));
        assertTrue(activity.isFinishing());
        // getNextStartedActivity takes the intent the finishing activity started; building a
        // HomeActivity from it stands in for the restart.
        HomeActivity french = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Flexy en gros", firstServiceCard(french));
        Menu frenchOptions = ((Toolbar) french.findViewById(R.id.toolbar)).getMenu();
        assertTrue(frenchOptions.findItem(R.id.action_language_ar).isVisible());
        assertFalse(frenchOptions.findItem(R.id.action_language_fr).isVisible());

        frenchOptions.performIdentifierAction(R.id.action_language_ar, 0);
        assertEquals("AR", app().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", ""));
        HomeActivity arabic = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(french).getNextStartedActivity()).setup().get();
        assertEquals("فليكسي بالجملة", firstServiceCard(arabic));
    }

    /**
     * W1 is set to 1 so the point-of-sale item is visible; the next test shows it hidden at 0.
     */
    @Test
    public void drawerItemsOpenTheirPagesAndScreensAndCloseTheDrawer() {
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("W1", 1).commit();
        HomeActivity activity = launch();
        // Each row pairs a drawer item with the address it should load; every row uses a portal
        // path except the privacy policy, which is an outside address.
        Object[][] pages = {
                {R.id.nav_home, portal("client")}, {R.id.nav_ref, portal("client/Referrals")},
                {R.id.nav_notification, portal("client/notifications")},
                {R.id.nav_statistics, portal("client/statistics")}, {R.id.nav_login, portal("login")},
                {R.id.nav_conditions, portal("conditions")}, {R.id.nav_faq, portal("faq")},
                {R.id.nav_support, portal("client/support")},
                {R.id.nav_Privacy_Policy, "https://policy.example/privacy"}};
        // tapDrawerItem opens the drawer before each tap, so checking that it closed is meaningful
        // on every row.
        for (Object[] item : pages) {
            DrawerLayout drawer = tapDrawerItem(activity, (Integer) item[0]);
            assertEquals(item[1], page(activity).getLastLoadedUrl());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // Each of these items replaces frameHomeContainer with a native screen rather than a web
        // page.
        Object[][] screens = {
                {R.id.nav_BDV, PdvFragment.class}, {R.id.nav_history, HistoryFragment.class},
                {R.id.nav_services, ServicesFragment.class}, {R.id.nav_money, MoneyFragment.class},
                {R.id.nav_contact, BookFragment.class}, {R.id.nav_about, AboutFragment.class},
                {R.id.nav_account, AccountFragment.class}};
        for (Object[] item : screens) {
            DrawerLayout drawer = tapDrawerItem(activity, (Integer) item[0]);
            // Compares exact classes, so a subclass of the expected fragment would fail.
            assertEquals(item[1], shown(activity).getClass());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    /**
     * The drawer re-reads the "user" preferences each time it opens, and the same Menu object
     * shows the new visibility. An empty username counts as signed out, W1 = 0 hides point of
     * sale, and with no money stored the header shows "0 DA".
     */
    @Test
    public void drawerShowsPointOfSaleOnlyForW1AndLoginOrLogout() {
        SharedPreferences user = app().getSharedPreferences("user", Context.MODE_PRIVATE);
        user.edit().putString("username", "karim").putInt("W1", 1).commit();
        HomeActivity activity = launch();
        Menu menu = drawerMenu(activity);
        assertTrue(menu.findItem(R.id.nav_BDV).isVisible());
        assertTrue(menu.findItem(R.id.nav_logout).isVisible());
        assertFalse(menu.findItem(R.id.nav_login).isVisible());

        user.edit().putString("username", "").putInt("W1", 0).commit();
        openDrawer(activity);
        assertFalse(menu.findItem(R.id.nav_BDV).isVisible());
        assertFalse(menu.findItem(R.id.nav_logout).isVisible());
        assertTrue(menu.findItem(R.id.nav_login).isVisible());
        assertEquals("0 DA", ((TextView) activity.findViewById(R.id.txt_hader_money)).getText().toString());
    }

    /**
     * Taps a drawer item and returns the AlertDialog it opened, after checking that it is showing
     * and that its custom layout carries the given title, the given message and the Arabic yes and
     * no labels. If no dialog was shown, getLatestAlertDialog returns null and the first call on
     * it throws.
     */
    private static AlertDialog confirmation(HomeActivity activity, int item, String title, String message) {
        tapDrawerItem(activity, item);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.textMessage)).getText().toString());
        assertEquals("نعم", ((TextView) dialog.findViewById(R.id.buttonYes)).getText().toString());
        assertEquals("لا", ((TextView) dialog.findViewById(R.id.buttonNo)).getText().toString());
        return dialog;
    }

    /**
     * Choosing No closes the dialog, keeps ServicesFragment and leaves the username stored.
     * Choosing Yes loads the portal logout page, stores an empty username and sets money and bonus
     * to 0.
     */
    @Test
    public void logoutAsksFirstThenOpensTheLogoutPageAndForgetsTheUser() {
        SharedPreferences user = app().getSharedPreferences("user", Context.MODE_PRIVATE);
        user.edit().putString("username", "karim").putInt("money", 250).putInt("bonus", 40).commit();
        HomeActivity activity = launch();

        AlertDialog dialog = confirmation(activity, R.id.nav_logout, "تسجيل الخروج", "هل تريد تسجيل الخروج؟");
        dialog.findViewById(R.id.buttonNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shown(activity) instanceof ServicesFragment);
        assertEquals("karim", user.getString("username", ""));

        dialog = confirmation(activity, R.id.nav_logout, "تسجيل الخروج", "هل تريد تسجيل الخروج؟");
        dialog.findViewById(R.id.buttonYes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(portal("logout"), page(activity).getLastLoadedUrl());
        // The null and -1 defaults separate a stored empty or zero value from a key that is
        // missing.
        assertEquals("", user.getString("username", null));
        assertEquals(0, user.getInt("money", -1));
        assertEquals(0, user.getInt("bonus", -1));
    }

    /**
     * Choosing No in the exit dialog closes it and leaves the activity running.
     */
    @Test
    public void exitAsksFirstAndNoKeepsTheApp() {
        HomeActivity activity = launch();
        AlertDialog dialog = confirmation(activity, R.id.nav_EXIT, "تنبيه", "هل تريد الخروج من التطبيق؟");
        dialog.findViewById(R.id.buttonNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * setSelectedItemId runs the bottom bar's listener as a tap would. The history, money and
     * services items swap native screens, and the home item loads the portal client page. The
     * floating button loads the phone-recharge category.
     */
    @Test
    public void bottomBarAndFloatingButtonOpenTheirPagesAndScreens() {
        HomeActivity activity = launch();
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_nav);
        bottom.setSelectedItemId(R.id.item_history);
        assertTrue(shown(activity) instanceof HistoryFragment);
        bottom.setSelectedItemId(R.id.item_money);
        assertTrue(shown(activity) instanceof MoneyFragment);
        bottom.setSelectedItemId(R.id.item_services);
        assertTrue(shown(activity) instanceof ServicesFragment);
        bottom.setSelectedItemId(R.id.item_home);
        assertEquals(portal("client"), page(activity).getLastLoadedUrl());

        activity.findViewById(R.id.fab).performClick();
        assertEquals(portal("client/category/Recharge-Phone"), page(activity).getLastLoadedUrl());
    }

    /**
     * With the drawer open, back only closes it and the activity stays. The second back press,
     * with the drawer closed, finishes the activity.
     */
    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        HomeActivity activity = launch();
        DrawerLayout drawer = openDrawer(activity);
        activity.onBackPressed();
        // Closing is animated, so the drawer is only reported closed after settleDrawer has drawn
        // its frames.
        settleDrawer(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
