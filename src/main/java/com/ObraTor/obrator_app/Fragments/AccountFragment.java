/*
 * Shows an account settings screen. It applies the saved language, inflates the account layout,
 * then wires six cards in init. Each card opens a WebViewFragment on a different client settings
 * path: the base settings page, or the docum, ccp, pin, changepassword or telegram action. Every
 * card follows the same sequence: it writes its path into "action" and "1" into "actionR",
 * attaches the shared Bundle to a new WebViewFragment, and replaces the contents of the activity's
 * frameHomeContainer.
 */
package com.ObraTor.obrator_app.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ObraTor.obrator_app.HomeActivity;
import com.ObraTor.obrator_app.R;
import com.google.android.material.appbar.MaterialToolbar;

public class AccountFragment extends Fragment {

    private View view;
    private CardView ACC_Acount , DUC_Acount , PIN_Acount, CCP_Acount, PASS_Acount,TEL_Acount;
    private SwipeRefreshLayout refreshLayout;
    private SharedPreferences sharedPreferences;
    private SharedPreferences preferences_settings;
    private FragmentManager fragmentManager;
    public static RecyclerView recyclerView;
    private Fragment fragment = null;
    private MaterialToolbar toolbar;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {



        // The language setting is read from the "settings" preferences. Only "FR" selects French;
        // an empty default or any other value selects Arabic.
        preferences_settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        String language = preferences_settings.getString("language", "");

        if (language.equals("FR")) {
            HomeActivity.setLocale(getActivity(), "fr");
        }else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // This call is required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        // Inflation happens after setLocale so card labels come from the chosen language's
        // resources.
        view = inflater.inflate(R.layout.layout_account ,container ,false);


        init();







        return view;
    }

    private void init()
    {
       // The activity-level manager lets each settings page replace this fragment in the home
       // container instead of nesting inside it.
       fragmentManager = getActivity().getSupportFragmentManager();
        // One Bundle serves all six listeners. Each click overwrites both keys before
        // setArguments, so every new fragment sees only the values from the latest click.
        Bundle bundle = new Bundle();
        this.getContext().getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);


        // Field names and view ids do not correspond by name (for example, CCP_Acount is bound to
        // learnCardAcco_g). This mapping alone decides which card opens which settings page.
        ACC_Acount = view.findViewById(R.id.contributeCardAcco_cp);
        DUC_Acount = view.findViewById(R.id.interestsCardAcco_cfci);
        CCP_Acount = view.findViewById(R.id.learnCardAcco_g);
        PIN_Acount = view.findViewById(R.id.learnCardAcco_tv);
        PASS_Acount = view.findViewById(R.id.learnCardAcco);
        TEL_Acount = view.findViewById(R.id.interestsCardAcco);
    ACC_Acount.setOnClickListener(v -> {

        fragment = new WebViewFragment();
        // This is the bare settings path. The other five cards append an action query parameter to
        // the same path.
        bundle.putString("action", "client/settings");
        bundle.putString("actionR", "1");
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
    });
        DUC_Acount.setOnClickListener(v -> {
            fragment = new WebViewFragment();
            // The query string travels inside the "action" value, so WebViewFragment receives the
            // path and query as one string.
            bundle.putString("action", "client/settings?action=docum");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        CCP_Acount.setOnClickListener(v -> {

            fragment = new WebViewFragment();
            bundle.putString("action", "client/settings?action=ccp");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        PIN_Acount.setOnClickListener(v -> {
            fragment = new WebViewFragment();
            bundle.putString("action", "client/settings?action=pin");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        // The path for the password change page is passed in the same way as the other cards.
        PASS_Acount.setOnClickListener(v -> {
            fragment = new WebViewFragment();
            bundle.putString("action", "client/settings?action=changepassword");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });
        // Telegram settings follow the same four steps. Only the "action" value differs.
        TEL_Acount.setOnClickListener(v -> {
            fragment = new WebViewFragment();
            bundle.putString("action", "client/settings?action=telegram");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates the shared account menu into the toolbar for this screen.
        inflater.inflate(R.menu.menu_account, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
