/*
 * Runs the main screen: it applies the saved language, sets up the drawer and the bottom bar, and
 * swaps pages in and out of the frameHomeContainer area. onCreate applies the locale before
 * inflating the layout, then shapes the drawer menu from the "user" preferences (login state and
 * the "W1" flag), registers a connectivity receiver, shows ServicesFragment first, and calls
 * init() to attach the listeners. The drawer items, the bottom bar and the floating button all
 * either give a WebViewFragment an "action"/"actionR" argument pair or open a native fragment. The
 * static banner view and static strings let the static dialog(boolean) update the connection
 * banner. Choosing a language saves it and restarts the activity.
 */
package com.ObraTor.obrator_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ObraTor.obrator_app.Fragments.AboutFragment;
import com.ObraTor.obrator_app.Fragments.AccountFragment;
import com.ObraTor.obrator_app.Fragments.BookFragment;
import com.ObraTor.obrator_app.Fragments.HistoryFragment;
import com.ObraTor.obrator_app.Fragments.MoneyFragment;
import com.ObraTor.obrator_app.Fragments.PdvFragment;
import com.ObraTor.obrator_app.Fragments.ServicesFragment;
import com.ObraTor.obrator_app.Fragments.WebViewFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.Locale;

/**
 * Implements both navigation listener interfaces, but the drawer's NavigationView holds only one
 * listener. Once init() sets its anonymous listener on R.id.nav_view, that listener handles drawer
 * taps instead of this class's own onNavigationItemSelected.
 */
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
        ,BottomNavigationView.OnNavigationItemSelectedListener
{
    /**
     * Set in onCreate and read by every listener. Each page change is a replace() on
     * frameHomeContainer, tagged with the fragment class's simple name.
     */
    private FragmentManager fragmentManager;
    /**
     * Looked up with R.id.nav_view, the same id as navigationView2, so both fields point to the
     * same drawer view.
     */
    private NavigationView navigationViewList;
    private BottomNavigationView navigationView;
    /**
     * Each drawer, bottom-bar or options selection sets this to a new WebViewFragment. The logout
     * confirmation reads this field when its button is clicked, not when the dialog is built.
     */
    private Fragment fragment = null;
    /**
     * Header views inside the drawer. They are looked up again each time the drawer opens, because
     * that is when the header is refreshed.
     */
    private TextView  txt_hader_user,txt_hader_money,txt_hader_bonus;

    private ProgressDialog dialog;
    private FloatingActionButton fab;
    private View vieww;
    /**
     * The drawer's menu, captured in onCreate. The drawer-open listener uses it to toggle the
     * login, logout and nav_BDV items.
     */
    private Menu menu;
    /**
     * Static so that the static dialog(boolean) can read the two banner texts. language holds the
     * stored "language" setting: "FR" selects French, and any other value, including an empty one,
     * selects Arabic.
     */
    private static  String language,     Wifi_OK= "",
            Wifi_OFF="";
    /**
     * Only preferences_settings is assigned here. It is the "settings" file holding the "language"
     * key that onCreate reads and onOptionsItemSelected writes.
     */
    private SharedPreferences sharedPreferences ,preferences,preferences_settings;
    private NavigationView navigationView2;
    /**
     * Static so that dialog(boolean) can reach the connection banner without an instance. It stays
     * null until onCreate has run.
     */
    static TextView tv_check_connection;
    @SuppressLint({"ResourceType", "LongLogTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be set before setContentView. Otherwise the inflated layout, and the
        // string comparisons that follow, would use the previous language. Example: a stored "AR"
        // or "" gives "ar", and only "FR" gives "fr".
        preferences_settings = getApplication().getSharedPreferences("settings", MODE_PRIVATE);
        language = preferences_settings.getString("language", "");
        if (language.equals("FR")) {
            setLocale(HomeActivity.this, "fr");
        } else {
            setLocale(HomeActivity.this, "ar");
        }
        setContentView(R.layout.activity_home);
        // Store the banner in the static field before any connectivity broadcast can arrive and
        // call dialog(boolean).
        tv_check_connection = findViewById(R.id.tv_check_connection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        navigationView2 = findViewById(R.id.nav_view);
        navigationView2.setNavigationItemSelectedListener(this);
        menu = navigationView2.getMenu();


        // The receiver must exist before it is registered, and onDestroy unregisters this same
        // instance.
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();

        // The "user" preferences hold the signed-in account. An empty "username" means nobody is
        // logged in.
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("user", MODE_PRIVATE);
        String _username = sharedPreferences.getString("username", "");
        // A "W1" value of 1 shows the nav_BDV item with a red title. With any other value the item
        // stays as the menu resource declares it until the drawer is first opened, when it is
        // hidden.
        int _admin = sharedPreferences.getInt("W1", 0);
        if (_admin == 1) {
            MenuItem nav_BDV = menu.findItem(R.id.nav_BDV);
            SpannableString s = new SpannableString(nav_BDV.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
            nav_BDV.setTitle(s);
            nav_BDV.setVisible(true);
        }
        MenuItem nav_logout = menu.findItem(R.id.nav_logout);
        MenuItem nav_login = menu.findItem(R.id.nav_login);
        // An empty username means nobody is logged in, so only the login item shows; otherwise
        // only the logout item shows.
        if (_username.equals("")) {
            nav_logout.setVisible(false);
            nav_login.setVisible(true);
        } else {
            nav_logout.setVisible(true);
            nav_login.setVisible(false);
        }

        // Gives every drawer title the TextStyle appearance, then colours four items by comparing
        // each title with its localized string. This only matches when the locale set above agrees
        // with the menu's text. The SERVICES and Logout items turn red, and the login and account
        // items each get their own fixed colour.
        for (int i = 0; i < menu.size(); i++) {
            SpannableString spannable = new SpannableString(
                    navigationView2.getMenu().getItem(i).getTitle());
            spannable.setSpan(new TextAppearanceSpan(this, R.style.TextStyle),
                    0, spannable.length(), 0);
            if (spannable.toString().equals(getResources().getString(R.string.SERVICES))) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        spannable.length(), 0);
            } else if (spannable.toString().equals(getResources().getString(R.string.Logout))) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        spannable.length(), 0);
            } else if (spannable.toString().equals(getResources().getString(R.string.menu_login))) {
                spannable.setSpan(new ForegroundColorSpan(Color
                                .parseColor("#16951b")), 0,
                        spannable.length(), 0);
            } else if (spannable.toString().equals(getResources().getString(R.string.menu_account))) {
                spannable.setSpan(new ForegroundColorSpan(Color
                                .parseColor("#ff9800")), 0,
                        spannable.length(), 0);
            }
            navigationView2.getMenu().getItem(i).setTitle(spannable);
        }
        // Read after setLocale, so the banner texts are in the chosen language. The banner keeps
        // these texts until the activity is recreated.
        Wifi_OK = getResources().getString(R.string.Wifi_OK);
        Wifi_OFF = getResources().getString(R.string.Wifi_OFF);
        // The toolbar shows the username, so it is blank when logged out.
        toolbar.setTitle(_username);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.bottom_nav);
        navigationViewList = findViewById(R.id.nav_view);
        // The toggle adds the drawer icon to the toolbar. syncState() matches that icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationViewList.setNavigationItemSelectedListener(this);
        fragmentManager = getSupportFragmentManager();
        // One bundle is shared by every floating-button click. Each click writes the same two keys
        // again before handing it to a new fragment.
        final Bundle urlbundle = new Bundle();
        fragmentManager = getSupportFragmentManager();
        // ServicesFragment is the first page shown, before the user picks anything.
        fragmentManager.beginTransaction()
                .replace(
                        R.id.frameHomeContainer,
                        new ServicesFragment(),
                        ServicesFragment.class.getSimpleName()
                )
                .commit();
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button always opens the web page whose "action" is the phone
                // recharge path, with "actionR" set to "1", like most web pages in this class.
                fragment = new WebViewFragment();
                urlbundle.putString("action", "client/category/Recharge-Phone");
                urlbundle.putString("actionR", "1");
                fragment.setArguments(urlbundle);
                fragmentManager.beginTransaction()
                        .replace(
                                R.id.frameHomeContainer,
                                fragment,
                                WebViewFragment.class.getSimpleName()
                        ).commit();
            }
        });
        // init() must run last because its listeners use fragmentManager, navigationViewList,
        // navigationView and menu, all assigned above.
        init();
    }
    BroadcastReceiver mNetworkReceiver;
    /**
     * This registers at runtime because from Android 7.0 CONNECTIVITY_ACTION is no longer
     * delivered to receivers declared only in the manifest. It is registered once, by the first
     * version check that passes, and unregistered in onDestroy.
     */
    void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }
    /**
     * Attaches the content-area tap handler, the drawer item listener, the bottom-bar listener,
     * and a drawer listener that refreshes the header and menu each time the drawer opens.
     */
    private void init() {

        // Tapping the content area hides the soft keyboard
        findViewById(R.id.frameHomeContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFocus() returns null when no view has focus. The resulting exception
                // is swallowed, so a tap with nothing focused does nothing.
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e){

                }
            }

        });

        // Replaces the listener set on the same view in onCreate. Web pages get a fresh bundle
        // with "action" (a path) and "actionR"; native pages get a new fragment instance.
        navigationViewList.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @SuppressLint("ResourceType")
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        DrawerLayout d = findViewById(R.id.drawer_layout);
                        // Created for every selection, even for cases that open a native fragment
                        // or only show a dialog.
                        fragment = new WebViewFragment();
                        final Bundle urlbundle = new Bundle();
                        // An id with no case here changes no page, but the drawer still closes and
                        // the item is still reported as handled.
                        switch (item.getItemId()) {

                            case R.id.nav_home:
                                urlbundle.putString("action", "client");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        ).commit();
                                break;
                            case R.id.nav_ref:
                                urlbundle.putString("action", "client/Referrals");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        ).commit();
                                break;
                            case R.id.nav_notification:
                                urlbundle.putString("action", "client/notifications");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        ).commit();
                                break;
                            case R.id.nav_statistics:
                                urlbundle.putString("action", "client/statistics");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        ).commit();
                                break;
                            // Reachable only while nav_BDV is visible, which depends on the "W1"
                            // flag.
                            case R.id.nav_BDV:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new PdvFragment(),
                                                PdvFragment.class.getSimpleName()).commit();
                                break;
                            case R.id.nav_history:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new HistoryFragment(),
                                                HistoryFragment.class.getSimpleName()).commit();
                                break;
                            case R.id.nav_services:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new ServicesFragment(),
                                                ServicesFragment.class.getSimpleName()).commit();
                                break;
                            case R.id.nav_money:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new MoneyFragment(),
                                                MoneyFragment.class.getSimpleName())
                                        .commit();

                                break;

                            case R.id.nav_contact:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new BookFragment(),
                                                BookFragment.class.getSimpleName()).commit();
                                break;
                            case R.id.nav_about:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new AboutFragment(),
                                                AboutFragment.class.getSimpleName()).commit();
                                break;

                            // Unlike the other web pages, "actionR" here carries a full page
                            // address instead of "1".
                            case R.id.nav_Privacy_Policy:
                                urlbundle.putString("action", "pass_pageAbout");
                                urlbundle.putString("actionR", "https://policy.example/privacy");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        )
                                        .commit();
                                break;
                            case R.id.nav_account:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new AccountFragment(),
                                                AccountFragment.class.getSimpleName()
                                        )
                                        .commit();
                                break;
                            case R.id.nav_login:
                                urlbundle.putString("action", "login");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        )
                                        .commit();
                                break;
                            case R.id.nav_conditions:
                                urlbundle.putString("action", "conditions");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        )
                                        .commit();
                                break;
                            case R.id.nav_faq:
                                urlbundle.putString("action", "faq");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        )
                                        .commit();
                                break;
                            case R.id.nav_support:
                                urlbundle.putString("action", "client/support");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        )
                                        .commit();break;
                            case R.id.nav_logout:
                                // Builds the logout confirmation from the shared warning layout,
                                // with localized title, message and button texts.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this,R.style.AlertDialogTheme);
                                final View _dialogView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_warning_dialog, findViewById(R.id.layoutDialogContainer) );
                                builder.setView(_dialogView);
                                ((TextView) _dialogView.findViewById(R.id.textTitle)).setText(getResources().getString(R.string.Logout));
                                ((TextView) _dialogView.findViewById(R.id.textMessage)).setText(getResources().getString(R.string.Do_you_want_to_logout));
                                ((Button) _dialogView.findViewById(R.id.buttonYes)).setText(getResources().getString(R.string.yes));
                                ((Button) _dialogView.findViewById(R.id.buttonNo)).setText(getResources().getString(R.string.no));
                                ((ImageView) _dialogView.findViewById(R.id.imageIcon)).setImageResource(R.drawable.warning);
                                final AlertDialog alertDialog = builder.create();
                                // Yes closes the dialog and then loads the "logout" web page.
                                // Nothing in this method clears the "user" preferences.
                                _dialogView.findViewById(R.id.buttonYes).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        urlbundle.putString("action", "logout");
                                        urlbundle.putString("actionR", "1");
                                        fragment.setArguments(urlbundle);
                                        fragmentManager.beginTransaction()
                                                .replace(
                                                        R.id.frameHomeContainer,
                                                        fragment,
                                                        WebViewFragment.class.getSimpleName()
                                                ).commit();
                                    }
                                });

                                _dialogView.findViewById(R.id.buttonNo).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                // The transparent window background leaves only the custom
                                // layout's own background visible around the dialog.
                                if (alertDialog.getWindow() != null){
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                alertDialog.show();
                                break;
                            case R.id.nav_EXIT:
                                // Same warning layout as logout, but with the exit question text.
                                final AlertDialog.Builder builder2 = new AlertDialog.Builder(HomeActivity.this,R.style.AlertDialogTheme);
                                final View _dialogView2 = LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_warning_dialog, findViewById(R.id.layoutDialogContainer) );
                                builder2.setView(_dialogView2);
                                ((TextView) _dialogView2.findViewById(R.id.textTitle)).setText(getResources().getString(R.string.msg_notification));
                                ((TextView) _dialogView2.findViewById(R.id.textMessage)).setText(getResources().getString(R.string.que_exit_app));
                                ((Button) _dialogView2.findViewById(R.id.buttonYes)).setText(getResources().getString(R.string.yes));
                                ((Button) _dialogView2.findViewById(R.id.buttonNo)).setText(getResources().getString(R.string.no));
                                ((ImageView) _dialogView2.findViewById(R.id.imageIcon)).setImageResource(R.drawable.warning);
                                final AlertDialog alertDialog2 = builder2.create();
                                // Yes finishes the activity and then ends the process with
                                // System.exit(0).
                                _dialogView2.findViewById(R.id.buttonYes).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                        System.exit(0);
                                        alertDialog2.dismiss();
                                    }
                                });

                                _dialogView2.findViewById(R.id.buttonNo).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog2.dismiss();
                                    }
                                });
                                if (alertDialog2.getWindow() != null){
                                    alertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                alertDialog2.show();break;
                        }

                        // Runs after every case, so the drawer also closes when a dialog is shown.
                        if (d.isDrawerOpen(GravityCompat.START)) {
                            d.closeDrawer(GravityCompat.START);
                        }
                        // Returning true marks the tapped item as selected in the drawer.
                        return true;
                    }
                });
        // The bottom bar covers four destinations. The home item loads the "client" web page, like
        // the drawer's home item, and the others open native fragments.
        navigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        fragment = new WebViewFragment();
                        final Bundle urlbundle = new Bundle();
                        switch (item.getItemId()) {
                            case R.id.item_home:
                                urlbundle.putString("action", "client");
                                urlbundle.putString("actionR", "1");
                                fragment.setArguments(urlbundle);
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                fragment,
                                                WebViewFragment.class.getSimpleName()
                                        ).commit();
                                break;
                            case R.id.item_history:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new HistoryFragment(),
                                                HistoryFragment.class.getSimpleName()).commit();
                                break;
                            case R.id.item_services:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new ServicesFragment(),
                                                ServicesFragment.class.getSimpleName()).commit();
                                break;
                            case R.id.item_money:
                                fragmentManager.beginTransaction()
                                        .replace(
                                                R.id.frameHomeContainer,
                                                new MoneyFragment(),
                                                MoneyFragment.class.getSimpleName())
                                        .commit();

                                break;
                        }
                        // The bottom bar is outside the drawer, yet a bottom-bar tap still closes
                        // the drawer if it is open.
                        DrawerLayout d = findViewById(R.id.drawer_layout);
                        if (d.isDrawerOpen(GravityCompat.START)) {
                            d.closeDrawer(GravityCompat.START);
                        }
                        return true;
                    }
                });
        DrawerLayout d = findViewById(R.id.drawer_layout);
        d.isDrawerOpen(GravityCompat.START);
        // Only onDrawerOpened does any work. It rereads the "user" preferences, so changes made to
        // them since onCreate appear the next time the drawer opens.
        d.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                txt_hader_user = findViewById(R.id.txt_hader_username);
                txt_hader_money = findViewById(R.id.txt_hader_money);
                txt_hader_bonus = findViewById(R.id.txt_hader_bonus);
                SharedPreferences sharedPreferences = getApplication().getSharedPreferences("user", MODE_PRIVATE);
                try {
                    String _username = sharedPreferences.getString("username", "");
                    // Money and bonus are stored as ints and default to 0, so a missing value
                    // shows as "0 DA".
                    String _money = String.valueOf(sharedPreferences.getInt("money", 0));
                    String _bonus = String.valueOf(sharedPreferences.getInt("bonus", 0));
                    txt_hader_user.setText(_username);
                    txt_hader_money.setText(_money + " DA");
                    txt_hader_bonus.setText(_bonus + " DA");
                    int _admin = sharedPreferences.getInt("W1", 0);
                    MenuItem nav_BDV = menu.findItem(R.id.nav_BDV);
                    MenuItem nav_logout = menu.findItem(R.id.nav_logout);
                    MenuItem nav_login = menu.findItem(R.id.nav_login);

                    SpannableString s = new SpannableString(nav_BDV.getTitle().toString());
                    s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
                    nav_BDV.setTitle(s);
                    // Unlike onCreate, this also hides nav_BDV when "W1" is not 1, so removing the
                    // flag takes effect on the next open.
                    if(_admin==1){
                        nav_BDV.setVisible(true);
                    }else{
                        nav_BDV.setVisible(false);
                    }
                    if (_username.equals("")) {
                        nav_logout.setVisible(false);
                        nav_login.setVisible(true);
                    } else {
                        nav_logout.setVisible(true);
                        nav_login.setVisible(false);
                    }

                    // Repeats the title styling from onCreate, using the application context for
                    // the text appearance.
                    for (int i = 0; i < menu.size(); i++) {
                        SpannableString spannable = new SpannableString(
                                navigationView2.getMenu().getItem(i).getTitle());
                        spannable.setSpan(new TextAppearanceSpan(getApplication(), R.style.TextStyle),
                                0, spannable.length(), 0);
                        if (spannable.toString().equals(getResources().getString(R.string.SERVICES))) {
                            spannable.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    spannable.length(), 0);
                        } else if (spannable.toString().equals(getResources().getString(R.string.Logout))) {
                            spannable.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    spannable.length(), 0);
                        } else if (spannable.toString().equals(getResources().getString(R.string.menu_login))) {
                            spannable.setSpan(new ForegroundColorSpan(Color
                                            .parseColor("#16951b")), 0,
                                    spannable.length(), 0);
                        } else if (spannable.toString().equals(getResources().getString(R.string.menu_account))) {
                            spannable.setSpan(new ForegroundColorSpan(Color
                                            .parseColor("#ff9800")), 0,
                                    spannable.length(), 0);
                        }
                        navigationView2.getMenu().getItem(i).setTitle(spannable);
                    }
                    Toolbar toolbar = findViewById(R.id.toolbar);
                    // Keeps the toolbar title in step with the current username.
                    toolbar.setTitle(_username);

                } catch (Exception ex) {

                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, using the same receiver instance.
        unregisterReceiver(mNetworkReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout d = findViewById(R.id.drawer_layout);
        // The first back press closes an open drawer. Only when the drawer is closed does back
        // leave the screen.
        if (d.isDrawerOpen(GravityCompat.START)) {
            d.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem ar = menu.findItem(R.id.action_language_ar);
        MenuItem fr = menu.findItem(R.id.action_language_fr);
        // Only the option for the other language is shown. Example: with "FR" stored, the Arabic
        // item is visible and the French item hidden.
        if (language.equals("FR")) {
            ar.setVisible(true);
            fr.setVisible(false);
        } else {
            fr.setVisible(true);
            ar.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        fragment = new WebViewFragment();
        int id = item.getItemId();

        // The options menu is the toolbar's; the field menu is the drawer's.
        Menu menu = ((Toolbar) findViewById(R.id.toolbar)).getMenu();
        MenuItem action_language_ar = menu.findItem(R.id.action_language_ar);
        MenuItem action_language_fr = menu.findItem(R.id.action_language_fr);
        if (id == R.id.action_language_ar) {
            // Saves "AR" and applies the locale, then restarts this activity with its own intent.
            // The new onCreate reads "AR" from the preferences, even though apply() writes to disk
            // later, because the in-memory value is updated at once.
            SharedPreferences.Editor editor = preferences_settings.edit();
            editor.putString("language", "AR");
            editor.apply();
            setLocale(HomeActivity.this, "ar");
            // These visibility changes are short-lived: the restarted activity builds a fresh
            // options menu from the stored language.
            action_language_fr.setVisible(true);
            action_language_ar.setVisible(false);
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
            return true;
        } else if (id == R.id.action_language_fr) {
            // Mirror of the Arabic branch: saves "FR", sets the "fr" locale and restarts the
            // activity.
            SharedPreferences.Editor editor = preferences_settings.edit();
            editor.putString("language", "FR");
            editor.apply();
            setLocale(HomeActivity.this, "fr");
            action_language_ar.setVisible(true);
            action_language_fr.setVisible(false);
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
            return true;

        }
        // Any other option is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the JVM default locale and updates the given activity's resource configuration. Views
     * already inflated keep their old text, so callers set it before setContentView or restart the
     * activity.
     */
    public static void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Only closes the drawer. It is the handler registered in onCreate, which init() replaces for
     * the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * "true" shows the success text and hides the banner after 3000 ms, unless a "false" call came
     * in between. "false" makes the banner visible with the offline text until a later "true" call.
     */
    @SuppressLint("ResourceAsColor")
    public static void dialog(boolean value) {
        // Requires onCreate to have run, since it uses the static banner view and the static texts
        // set there.
        if(value){
            tv_check_connection.setText(Wifi_OK);
            tv_check_connection.setBackgroundResource(R.drawable.button_success_background);
            tv_check_connection.setTextColor(Color.parseColor("#FFFFFF"));
            tv_check_connection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi_black_24dp, 0, 0, 0);
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // thread that has one, such as the main thread. Example: true at 0 ms, then false at
            // 1000 ms; at 3000 ms the text is Wifi_OFF, so the banner stays.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Wifi_OK.contentEquals(tv_check_connection.getText())) {
                        tv_check_connection.setVisibility(View.GONE);
                    }
                }
            }, 3000);

        }else{
            // Made visible first, because an earlier delayed task may have set the banner to GONE.
            tv_check_connection.setVisibility(View.VISIBLE);
            tv_check_connection.setText(Wifi_OFF);
            tv_check_connection.setBackgroundResource(R.drawable.button_neutral_background);
            tv_check_connection.setTextColor(Color.parseColor("#FFFFFF"));
            tv_check_connection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_wifi_off_black_24dp, 0, 0, 0);
        }
    }

}
