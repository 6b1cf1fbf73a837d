/*
 * Shows the FAQ by putting a WebViewFragment, with action "faq", into the home container as soon
 * as this fragment's view is created. Before inflating, it sets the locale from the saved language
 * setting. The nested WebViewClient works with a progress dialog: it shows the dialog when a URL
 * is intercepted and dismisses it when a mailto link is handed to an email app, when a URL is
 * refused, or when a page has finished loading.
 */
package com.ObraTor.obrator_app.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ObraTor.obrator_app.HomeActivity;
import com.ObraTor.obrator_app.R;
import com.google.android.material.appbar.MaterialToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class FaqFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private Button btnEditServices;
    private CircleImageView imgProfile;
    private TextView txtName;
    private TextView txtPostsCount;
    private String imgUrl="";

    private FragmentManager fragmentManager;
    private Fragment fragment=null;

    private ProgressDialog dialog;

    private SharedPreferences preferences,preferences_settings;
    private MaterialToolbar toolbar;
    private WebView webView;
    private String  url;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the exact value "FR" selects French. Any other value, including the empty default
        // for a missing key, falls back to Arabic.
        preferences_settings =getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (preferences_settings.getString("language", "").equals("FR")){
            HomeActivity.setLocale(getActivity(), "fr");
        }else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the account
        // menu would not appear.
        setHasOptionsMenu(true);
        view=inflater.inflate(R.layout.layout_webview,container,false);
        init();
        return view;
    }
    private void init(){
        fragmentManager = getActivity().getSupportFragmentManager();
        Bundle bundle = new Bundle();
        fragment =new WebViewFragment();
        bundle.putString("action", "faq");
        bundle.putString("actionR", "1");
        fragment.setArguments(bundle);
        // The tag is WebViewFragment's simple class name, so the fragment can be looked up by that
        // tag. commit() queues the replacement instead of running it immediately.
        fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();


    }
    /**
     * Reads the string saved under "Cookie" in the "user" preferences, or an empty string if none
     * is saved, and sets it in the WebView cookie store for the url field.
     */
    private void restoreCookies() {
        SharedPreferences preferences_user=getContext().getSharedPreferences("user",Context.MODE_PRIVATE);
        // Get Cookies
        String cookies = preferences_user.getString("Cookie","");
        // Restore Cookies
        CookieManager.getInstance().setCookie(url, cookies);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            dialog.show();
            if(url.startsWith("mailto:")){
                String email = url.replaceFirst("mailto:", "").trim();

                // send the email as you would normally
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                startActivity(intent);
                dialog.dismiss();
                return false;
            }else {
                // The match is a substring test anywhere in the URL, so both a /privacy-policy
                // path and a query containing "faq" pass. Matching URLs load in this same WebView.
                // Any other URL is dropped, because returning true stops the WebView from loading
                // it.
                if (url.contains("contact") || url.contains("OfferFree")|| url.contains("faq")|| url.contains("conditions")|| url.contains("about")|| url.contains("privacy-policy")|| url.contains("news_obrator")|| url.contains("earning")) {
                    view.loadUrl(url);
                } else {
                    dialog.dismiss();
                    return true;
                }
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // The script removes the first header element, then the first element of class
            // container33. If the page has no header, the script throws at the first removal and
            // container33 stays. The dialog is dismissed either way.
            webView.loadUrl("javascript:(function() { " +
                    "var head = document.getElementsByTagName('header')[0];" +
                    "head.parentNode.removeChild(head);" +
                    "var head = document.getElementsByClassName('container33')[0];" +
                    "head.parentNode.removeChild(head);" +
                    "})()");
            dialog.dismiss();
        }


    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return  super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
