package com.ObraTor.obrator_app;

import static com.ObraTor.obrator_app.TestSupport.app;
import static com.ObraTor.obrator_app.TestSupport.launch;
import static com.ObraTor.obrator_app.TestSupport.page;
import static com.ObraTor.obrator_app.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

import com.ObraTor.obrator_app.Fragments.ServicesFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Menu drawerMenu(HomeActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    private static String firstServiceCard(HomeActivity activity) {
        View card = shown(activity).getView().findViewById(R.id.practiceCardServicesCFG);
        return ((TextView) ((android.view.ViewGroup) card).getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsServicesInArabicWithTheStoredUserAndListensForTheNetwork() {
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("username", "amina").commit();
        HomeActivity activity = launch();

        assertTrue(shown(activity) instanceof ServicesFragment);
        assertEquals("فليكسي بالجملة", firstServiceCard(activity));
        assertEquals("amina", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        CharSequence services = drawerMenu(activity).findItem(R.id.nav_services).getTitle();
        assertEquals("الخدمات", services.toString());
        ForegroundColorSpan[] colour = ((Spanned) services).getSpans(0, services.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, colour[0].getForegroundColor());
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetworkChangeReceiver));
    }

    @Test
    public void startInFrenchWhenFrenchIsStored() {
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", "FR").commit();
        HomeActivity activity = launch();

        assertEquals("Flexy en gros", firstServiceCard(activity));
        assertEquals("Services", drawerMenu(activity).findItem(R.id.nav_services).getTitle().toString());
    }

    @Test
    public void connectivityChangesShowAndHideTheBanner() {
        HomeActivity activity = launch();
        TextView banner = activity.findViewById(R.id.tv_check_connection);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("لا يوجد اتصال بالإنترنت", banner.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("تم الاتصال بالإنترنت", banner.getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void accountHandedToTheBridgeShowsInTheDrawerHeader() {
        HomeActivity activity = launch();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        WebAppInterface bridge = (WebAppInterface) page(activity).getJavascriptInterface("Android");

        bridge.saveUser("karim", 250, 40, 1);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();

        assertEquals("karim", ((TextView) activity.findViewById(R.id.txt_hader_username)).getText().toString());
        assertEquals("250 DA", ((TextView) activity.findViewById(R.id.txt_hader_money)).getText().toString());
        assertEquals("40 DA", ((TextView) activity.findViewById(R.id.txt_hader_bonus)).getText().toString());
        Menu menu = drawerMenu(activity);
        assertTrue(menu.findItem(R.id.nav_BDV).isVisible());
        assertTrue(menu.findItem(R.id.nav_logout).isVisible());
        assertFalse(menu.findItem(R.id.nav_login).isVisible());
    }
}
