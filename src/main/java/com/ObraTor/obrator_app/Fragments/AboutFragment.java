package com.ObraTor.obrator_app.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ObraTor.obrator_app.HomeActivity;
import com.ObraTor.obrator_app.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.Calendar;

public class AboutFragment extends Fragment {
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private SharedPreferences sharedPreferences;
    private SharedPreferences preferences_settings;
    private FragmentManager fragmentManager;
    public static RecyclerView recyclerView;
    private Fragment fragment = null;
    private MaterialToolbar toolbar;

    private TextView About_Privacy_Policy ,About_version ,About_conditions ,About_Copyright;
    private Object String;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {



        // Only the exact value "FR" selects French. A missing key returns the empty default and,
        // like any other value, falls through to Arabic.
        preferences_settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        String language = preferences_settings.getString("language", "");

        if (language.equals("FR")) {
            HomeActivity.setLocale(getActivity(), "fr");
        }else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // Without this call, onCreateOptionsMenu below is not invoked for this fragment.
        setHasOptionsMenu(true);
        // Inflation comes after setLocale so the layout picks up resources for the chosen
        // language.
        view = inflater.inflate(R.layout.layout_about ,container ,false);


        init();
        return view;
    }

    private void init()
    {
       // Uses the activity's fragment manager rather than the child one, so the web page replaces
       // this fragment inside the shared home container.
       fragmentManager = getActivity().getSupportFragmentManager();
        // Both listeners share this one Bundle. Each click rewrites both "action" and "actionR"
        // before the Bundle is handed to the new fragment.
        Bundle bundle = new Bundle();

        About_conditions = view.findViewById(R.id.about_conditions);
        About_Privacy_Policy = view.findViewById(R.id.about_Privacy_Policy);
        About_version = view.findViewById(R.id.about_version);
        About_Copyright = view.findViewById(R.id.about_Copyright);

        String versionName = "";
        // If the package lookup fails, versionName stays empty and the label reads just "Version :
        // ".
        try {
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        About_version.setText("Version : " + versionName);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // the field named String hides java.lang.String in expressions
         String copyright  = "2018-" + java.lang.String.valueOf(year) + " \n" + getResources().getString(R.string.copyright_obrator);

         About_Copyright.setText(copyright);
        About_Privacy_Policy.setOnClickListener(v -> {
            fragment = new WebViewFragment();
            // "action" names the page to show and "actionR" carries its target. Here the target is
            // a full URL, while the conditions link below passes "1".
            bundle.putString("action", "pass_pageAbout");
            bundle.putString("actionR", "https://policy.example/view/app");
            fragment.setArguments(bundle);
            // The transaction is committed without addToBackStack.
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        About_conditions.setOnClickListener(v -> {
            fragment = new WebViewFragment();
            bundle.putString("action", "conditions");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Reuses the account screen's menu resource for this fragment's toolbar items.
        inflater.inflate(R.menu.menu_account, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


}
