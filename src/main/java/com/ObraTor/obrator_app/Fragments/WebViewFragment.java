/*
 * Shows the web portal inside a fragment, in a WebView, and bridges the page to native mail,
 * Telegram, image picking and stored login data. onCreateView sets the locale, then init and
 * getData build the target URL. The URL comes from the "action" and "actionR" arguments and the
 * base URL saved under "userTAP". getData then configures the WebView and installs MyWebViewClient
 * and MyWebChromeClient, so it must run before any callback fires, because those callbacks use the
 * swipe, progressBar and webView fields it assigns. The client reroutes links, strips page chrome,
 * autofills passwords and falls back to a bundled asset page on errors. File-chooser callbacks
 * wait in uploadMessage or mUploadMessage until onActivityResult answers them.
 */
package com.ObraTor.obrator_app.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ObraTor.obrator_app.HomeActivity;
import com.ObraTor.obrator_app.R;
import com.ObraTor.obrator_app.WebAppInterface;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One portal page, chosen by the "action" argument. The fields below are shared by getData, the
 * two inner client classes and onActivityResult.
 */
public class WebViewFragment extends Fragment {
    public SwipeRefreshLayout swipe;
    public ProgressBar progressBar;
    private FloatingActionButton return_login;
    /**
     * Request code for the single-Uri chooser path; onActivityResult only matches it on devices
     * below Lollipop.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending multi-Uri callback from onShowFileChooser. It is kept until onActivityResult answers
     * it and is then cleared, so the page can open another chooser.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static int REQUEST_SELECT_FILE = 100;
    private ScrollView scrollView_view;
    private String language;
    private Fragment fragment = null;
    private FragmentManager fragmentManager;
    private HashMap extraHeaders;
    /**
     * Route key read from the arguments. getData rewrites some values, for example "faq_out_User"
     * to "faq", and the refresh listener later tests the rewritten value.
     */
    private String action = "";
    /**
     * Full URL that is loaded verbatim when action is "pass_page2099" or "pass_pageAbout".
     */
    private String actionR = "";
    private String type = "";
    private String title = "";
    private View view;
    private boolean loaded;
    /**
     * URL built by the latest getData run; restoreCookies reads it.
     */
    private String url;
    private WebView webView;
    private SharedPreferences preferences_settings;
    private static final int PERMISSION_REQ_WRITE_EXTERNAL_STORAGE = 101;
    /**
     * Single-Uri callback stored by the openFileChooser variants and answered in onActivityResult
     * below Lollipop.
     */
    private ValueCallback<Uri> mUploadMessage;
    //Login
    private SharedPreferences loginPreferences;
    /**
     * The preferences and editor are reopened in onPageFinished each time a matching page finishes
     * loading.
     */
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Flag read from "loginPrefs"; the stored password is injected only while it is true.
     */
    private Boolean saveLogin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The language is read before inflating so the layout's strings use the chosen locale. Any
        // value other than "FR", including the empty default, selects Arabic. The same value is
        // later sent as the "lang" header.
        preferences_settings = getActivity().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        language = preferences_settings.getString("language", "");
        if (language.equals("FR")) {
            HomeActivity.setLocale(getActivity(), "fr");
        } else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // Lets onCreateOptionsMenu add menu_account to the toolbar.
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.layout_webview, container, false);
        // init needs the view field assigned, because it looks up its children through it.
        init();
        return view;
    }

    //Binding all the views
    private void init() {
        // This Part is for WebView page Work
        return_login = view.findViewById(R.id.return_login);
        getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // The "action" argument must be present. A null value passes the two null-safe comparisons
        // in getData but then fails at action.equals.
        action = getArguments().getString("action");
        // Reruns the whole getData setup with action "login", so the WebView is reconfigured and
        // loads the base URL plus "login".
        return_login.setOnClickListener(view -> {
            action = "login";
            getData();
        });
        getData();
    }

    //Binding all the views with their functionality
    @SuppressLint("JavascriptInterface")
    private void getData() {
        // Runs on creation and on every return_login tap. Each run rebinds the views, reapplies
        // settings, installs new clients and loads a fresh URL.
        swipe = view.findViewById(R.id.swipe);
        swipe.setColorSchemeColors(
                Color.parseColor("#428bca"),
                Color.parseColor("#37b6ff"),
                Color.parseColor("#428bca")
        );


        progressBar = view.findViewById(R.id.progress1);

        progressBar.setMax(100);
        // The bar starts at 1 of 100; MyWebChromeClient.onProgressChanged moves it as the page
        // loads.
        progressBar.setProgress(1);
        progressBar.setVisibility(View.VISIBLE);
        swipe.setRefreshing(true);

        this.loaded = false;

        SharedPreferences preferences = getContext().getSharedPreferences("userTAP", Context.MODE_PRIVATE);

        actionR = getArguments().getString("actionR");
        // Base URL taken from "TAP_R27", falling back to the portal_url resource. isAppPage reads
        // the same pair, so the bridge and autofill checks agree with the loaded URL.
        String plan_url = preferences.getString("TAP_R27", getString(R.string.portal_url));
        Log.d("55555555 ", actionR);

        // Pass-page actions bypass the base URL. The refresh listener relies on this by passing
        // the current page URL as actionR.
        if("pass_page2099".equals(action)) {
            url = actionR;
        }
        else if("pass_pageAbout".equals(action)) {
            url = actionR;
        }
        else {
            // Other actions become a path appended to the base. For example, with base B,
            // "Forget_Password_out_User" loads B + "forgetpassword" and also clears the stored
            // user data.
            if (action.equals("faq_out_User")) {
                return_login.setVisibility(View.VISIBLE);
                action = "faq";
            } else if (action.equals("Forget_Password_out_User")) {
                return_login.setVisibility(View.VISIBLE);
                action = "forgetpassword";
                // Stored money, bonus and username are reset before the reset page loads; logout
                // does the same.
                delete_user_data();
            } else if (action.equals("login")) {
                return_login.setVisibility(View.VISIBLE);
                action = "login";
            } else if (action.equals("register")) {
                return_login.setVisibility(View.INVISIBLE);
                action = "register";
            } else if (action.equals("logout")) {
                return_login.setVisibility(View.VISIBLE);
                action = "logout";
                delete_user_data();
            } else {
                // An unrecognised action is appended unchanged and the back-to-login button is
                // hidden.
                return_login.setVisibility(View.GONE);
            }
            // Plain concatenation, so any separator between base and path must already end the
            // base string.
            url = plan_url + action;
        }

        webView = view.findViewById(R.id.webview_compontent);
        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are fetched fresh rather than served from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Hardware layer from KitKat on, software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The client is set before loadUrl so the first navigation already reaches its callbacks.
        webView.setWebViewClient(new MyWebViewClient());
        // JavaScript and DOM storage are needed by the portal pages and by the scripts
        // onPageFinished injects.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // "Android" is first bound to JavaScriptInterface. setBridgeFor below then binds
        // WebAppInterface under the same name or removes it, depending on the URL.
        webView.addJavascriptInterface(new JavaScriptInterface(), "Android");


        webView.setWebChromeClient(new MyWebChromeClient());
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        progressBar.setVisibility(View.VISIBLE);
        // This local map hides the extraHeaders field. The headers travel only with this load;
        // links followed through shouldOverrideUrlLoading carry "DAM851247" but not "lang".
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("DAM851247", "v3");
        extraHeaders.put("lang", language);
        webView.loadUrl(url, extraHeaders);
        // The check uses the requested URL, not the final one after redirects.
        setBridgeFor(url);
        Log.d("111111111111111111111", url);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A URL containing "android_asset" means the error fallback page is showing, so
                // refreshing steps back in history instead of reloading it.
                if (webView.getUrl().contains("android_asset")) {
                    webView.goBack();
                } else {
                    fragmentManager = getActivity().getSupportFragmentManager();
                    Log.d("7777777777", webView.getUrl() + " " + action + " " + actionR);

                    // Account-flow actions reload in place. Every other action, pass pages
                    // included, replaces this fragment with a new instance that opens the current
                    // URL as "pass_page2099", so the full setup runs again on the same page.
                    if (action.equals("faq") || action.equals("forgetpassword")) {
                        webView.reload();
                    } else if (action.contains("login")) {
                        return_login.setVisibility(View.VISIBLE);
                        webView.reload();
                    } else if (action.contains("register")) {
                        return_login.setVisibility(View.VISIBLE);
                        webView.reload();
                    } else if (action.contains("logout")) {
                        return_login.setVisibility(View.VISIBLE);
                        webView.reload();
                    } else {
                        fragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "pass_page2099");
                        bundle.putString("actionR", webView.getUrl());
                        fragment.setArguments(bundle);
                        // The transaction is not added to the back stack, so Back does not return
                        // to the replaced instance.
                        fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
                    }
                }
            }
        });
    }

    /**
     * Controls navigation. It shows and hides the loading indicators, reroutes special schemes,
     * post-processes finished pages and swaps in the asset page on errors.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            swipe.setRefreshing(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            swipe.setRefreshing(true);
            progressBar.setVisibility(View.VISIBLE);
            if (url.startsWith("mailto:")) {
                // Only the "mailto:" prefix is removed, so any query such as "?subject=" stays
                // part of the address string.
                String address = url.replaceFirst("mailto:", "").trim();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "mail app has not been installed", Toast.LENGTH_SHORT).show();
                }
                // The indicators are cleared here because returning true starts no page load that
                // would clear them.
                swipe.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                return true;
            }
            else if (url.startsWith("tg:resolve?domain")) {
                // Telegram links are handed to an installed app, and goBack returns the WebView to
                // the previous page.
                webView.stopLoading();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebViewFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "telegram  have not been installed", Toast.LENGTH_SHORT).show();
                }
                webView.goBack();
                return true;
            }
            else {
                // The back-to-login button is shown for login, register and logout URLs and left
                // as it is for any other URL.
                if (url.contains("login")) {
                    return_login.setVisibility(View.VISIBLE);
                } else if (url.contains("register")) {
                    return_login.setVisibility(View.VISIBLE);
                } else if (url.contains("logout")) {
                    return_login.setVisibility(View.VISIBLE);
                }
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("DAM851247", "v3");
                view.loadUrl(url, extraHeaders);
                // Binds or removes the "Android" bridge for the URL being loaded.
                setBridgeFor(url);
                // The bar is hidden at once; onPageStarted shows it again as soon as the new load
                // begins.
                progressBar.setVisibility(View.GONE);
                return true;
            }
        }

        @Override
        @SuppressLint("JavascriptInterface")
        public void onPageFinished(WebView view, String url) {
            // Removes the first header element and the first "container" element on every finished
            // page. If one is missing, the script stops with an error inside the page and the Java
            // side is unaffected.
            webView.loadUrl("javascript:(function() { "
                    + "var head = document.getElementsByTagName('header')[0];"
                    + "head.parentNode.removeChild(head);"
                    + "var head = document.getElementsByClassName('container')[0];"
                    + "head.parentNode.removeChild(head);"
                    + "})()");
            progressBar.setVisibility(View.GONE);
            swipe.setRefreshing(false);
            // Support threads are scrolled to the bottom; the listed category pages are scrolled
            // to the top.
            if (webView.getUrl().contains("support/show")) {
                webView.pageDown(true);
            }
            if (webView.getUrl().contains("category/Carte-internet") || webView.getUrl().contains("category/Recharge-Phone") || webView.getUrl().contains("category/gros")) {
                webView.pageUp(true);
            }
            // Shows the page title as a toast on FAQ and password-reset pages; any failure to show
            // it is ignored.
            if (webView.getUrl().contains("/faq") || webView.getUrl().contains("/forgetpassword")) {
                try {
                    FancyToast.makeText(getContext(), webView.getTitle(), Toast.LENGTH_LONG, FancyToast.INFO, false).show();
                } catch (Exception ignored) {
                }
            }
            //Save && Load Values
            if (webView.getUrl().contains("sp_fact") || webView.getUrl().contains("sp_transfer") || webView.getUrl().contains("secret_space") || webView.getUrl().contains("transfer") || webView.getUrl().contains("TransBonus")) {
                // The pages are matched by substring, so "transfer" also covers "sp_transfer". The
                // password is written into the "passu" and "user_pass" fields only when
                // "saveLogin" is true and the page shares scheme, host and port with the base URL.
                try {
                    loginPreferences = getContext().getSharedPreferences("loginPrefs",
                            Context.MODE_PRIVATE);
                    loginPrefsEditor = loginPreferences.edit();
                    saveLogin = loginPreferences.getBoolean("saveLogin", false);
                    if (saveLogin && isAppPage(webView.getUrl())) {
                        String password = "";
                        try {
                            password = loginPreferences.getString("password", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // The password is quoted as a JS string literal so it cannot break out of the script
                        try {
                            // The first injection has its own try block so a failure there does
                            // not stop the second one.
                            view.loadUrl("javascript:(function(){document.getElementById('passu').value = " + JSONObject.quote(password) + ";})()");
                        } catch (Exception e) {
                        }
                        view.loadUrl("javascript:(function(){document.getElementById('user_pass').value = " + JSONObject.quote(password) + ";})()");
                    }
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Shows any HTTP error status as a toast, for example "statusCode 404".
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusCode = errorResponse.getStatusCode();
                try {
                    FancyToast.makeText(getContext(), "statusCode " + statusCode, Toast.LENGTH_LONG, FancyToast.ERROR, false).show();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        @SuppressLint("LongLogTag")
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of images, scripts and other subresources are ignored; only main-page
            // errors lead to the fallback.
            if (!request.isForMainFrame()) {
                return;
            }
            // For a failed Telegram link the load is stopped and the history steps back before the
            // asset page is loaded.
            if (request.getUrl().toString().startsWith("tg:resolve?domain")) {
                webView.stopLoading();
                webView.goBack();
            }
            // The bundled page replaces the failed one; the refresh listener recognises it by
            // "android_asset".
            webView.loadUrl("file:///android_asset/index.html");
        }

        @Override
        @SuppressLint("LongLogTag")
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback for earlier API levels. The newer override above does not call super,
            // so on newer devices this one is not reached from it.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webView != null) {
                webView.loadUrl("file:///android_asset/index.html");
                webView.invalidate();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports load progress and turns the page's file-input requests into native image pickers.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, matching setMax(100) in getData.
            progressBar.setProgress(newProgress);
        }

        /**
         * When the permission is granted, the callback is stored and a GET_CONTENT chooser opens
         * for images under FILECHOOSER_RESULTCODE. Otherwise the permission is requested and no
         * chooser opens in this call.
         */
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQ_WRITE_EXTERNAL_STORAGE);
                uploadMessage = null;
            }
        }

        // For Lollipop 5.0+ Devices
        @Override
        @SuppressWarnings("AccessStaticViaInstance")
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // An earlier callback still waiting is answered with null first, because the
                // WebView waits for it before it opens another chooser.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                try {
                    // The result reaches this fragment's onActivityResult under
                    // REQUEST_SELECT_FILE.
                    ImagePicker.with(WebViewFragment.this)
                            .crop()                    //Crop image(Optional), Check Customization for more option
                            .compress(1024)            //Final image size will be less than 1 MB(Optional)
                            .maxResultSize(640, 640)    //Final image resolution will be less than 640 x 640
                            .start(REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    try {
                        FancyToast.makeText(getContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG, FancyToast.WARNING, false).show();
                    } catch (Exception ignored) {
                    }
                    // Returning false tells the WebView no chooser is shown, so the callback is
                    // dropped rather than kept.
                    return false;
                }
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQ_WRITE_EXTERNAL_STORAGE);
                uploadMessage = null;
                return false;
            }
            // True promises that onActivityResult will answer uploadMessage later.
            return true;
        }

        /**
         * Same flow as openFileChooser with an accept type, but it returns false in both branches.
         */
        protected boolean openFileChooser_2(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQ_WRITE_EXTERNAL_STORAGE);
                uploadMessage = null;
            }
            return false;
        }

        /**
         * One-argument variant with the same permission check and the same image-only chooser.
         */
        protected boolean openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQ_WRITE_EXTERNAL_STORAGE);
                uploadMessage = null;
            }
            return false;
        }

    }

    /** The "Android" bridge is offered to the portal's own pages only. */
    private void setBridgeFor(String pageUrl) {
        // Runs after each loadUrl in this fragment, so the bridge follows the page being opened.
        if (isAppPage(pageUrl)) {
            webView.addJavascriptInterface(new WebAppInterface(getContext()), "Android");
        } else {
            webView.removeJavascriptInterface("Android");
        }
    }

    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        // The base is reread on every call, so a changed "TAP_R27" value applies at once.
        String base = getContext().getSharedPreferences("userTAP", Context.MODE_PRIVATE).getString("TAP_R27", getString(R.string.portal_url));
        Uri baseUri = Uri.parse(base);
        Uri pageUri = Uri.parse(pageUrl);
        String baseHost = baseUri.getHost();
        String baseScheme = baseUri.getScheme();
        return baseHost != null && baseScheme != null
                && baseHost.equalsIgnoreCase(pageUri.getHost())
                && baseScheme.equalsIgnoreCase(pageUri.getScheme())
                && baseUri.getPort() == pageUri.getPort();
    }

    /**
     * Resets money and bonus to 0 and username to empty in "user"; apply writes asynchronously and
     * any failure is ignored.
     */
    private void delete_user_data() {
        try {
            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("user", getActivity().MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("money", 0);
            editor.putInt("bonus", 0);
            editor.putString("username", "");
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("LongLogTag")
    private void restoreCookies() {
        // Uses the url field, so the check covers the page chosen by the latest getData run.
        CookieManager cm = CookieManager.getInstance();
        // Only whether cookies exist is logged, never their values.
        Log.d("55555555 ", cm.getCookie(url) != null ? "cookies present" : "no cookies");
    }

    // This part is responsible for Choosing the Image
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From Lollipop on, only REQUEST_SELECT_FILE is answered, and any other code is ignored
        // without a toast. Below Lollipop, FILECHOOSER_RESULTCODE is answered and other codes show
        // the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult yields null on cancel. The callback is cleared after answering so a
                // later chooser never reuses it.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null)
                return;
            Uri result = null;
            // A cancelled pick or an empty result delivers null to the page.
            if (data != null && resultCode == Activity.RESULT_OK)
                result = data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else
            try {
                FancyToast.makeText(getContext(), "Failed to Upload Image", Toast.LENGTH_LONG, FancyToast.WARNING, false).show();
            } catch (Exception ignored) {
            }
    }

    // This part Just to make a menu for Account
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_account, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // No menu item is handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }

    // This part is responsible for some check
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0) {
                int camera = grantResults[0];
            }
        }
    }


    /**
     * Stores credentials in "loginPrefs" under "email" and "password", which onPageFinished reads
     * back for autofill. Both values must be non-null, otherwise nothing is saved; "saveLogin" is
     * not set here.
     */
    private class JavaScriptInterface {
        public void saveValues(String email, String password) {
            if (email != null && password != null) {
                SharedPreferences.Editor editor = getContext().getSharedPreferences("loginPrefs",
                        Context.MODE_PRIVATE).edit();
                editor.putString("email", email);
                editor.putString("password", password);
                editor.apply();
            }
        }
    }
}
