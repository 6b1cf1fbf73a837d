package com.ObraTor.obrator_app;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

/**
 * The JavaScript bridge "Android" that WebViewFragment adds to the portal's own pages. They hand
 * the app the signed-in account, which the drawer shows, and a login to remember, which the
 * transfer pages are filled from.
 */
public class WebAppInterface {
    private final Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void saveUser(String username, int money, int bonus, int W1) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putString("username", username);
        editor.putInt("money", money);
        editor.putInt("bonus", bonus);
        editor.putInt("W1", W1);
        editor.apply();
    }

    @JavascriptInterface
    public void saveLogin(String email, String password) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit();
        editor.putString("email", email);
        editor.putString("password", password);
        editor.putBoolean("saveLogin", true);
        editor.apply();
    }
}
