/*
 * Shows a contacts screen. It applies the saved language, inflates the book layout, and looks up
 * three contact buttons. Two of them get listeners that open a WebViewFragment on either the
 * client/contacts or the client/int_contacts path, replacing the content of the activity's
 * frameHomeContainer. Menu selection, hidden-state changes and resume all defer to the Fragment
 * superclass.
 */
package com.ObraTor.obrator_app.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class BookFragment extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    private String imgUrl = "";
    private TextView txtName,  txtPostsCount;
    private CircleImageView imgProfile;
    private Button btnEditServices;
    private SharedPreferences preferences;
    private SharedPreferences preferences_settings;
    private FragmentManager fragmentManager;
    private Fragment fragment = null;
    private MaterialToolbar toolbar;
    private View btnp_contacts, btnint_contacts, btng_contacts;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Only the exact value "FR" gives French. A missing preference yields the empty default
        // and, like any other value, Arabic.
        preferences_settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        String language = preferences_settings.getString("language", "");

        if (language.equals("FR")) {
            HomeActivity.setLocale(getActivity(), "fr");
        }else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // Required so that onCreateOptionsMenu runs for this fragment.
        setHasOptionsMenu(true);
        // Inflated after the locale is set so text resolves in the selected language.
        view = inflater.inflate(R.layout.layout_book ,container ,false);



        init();


        return view;
    }

    private void init()
    {



       // The activity's manager is used so the web page takes this fragment's place in the home
       // container.
       fragmentManager = getActivity().getSupportFragmentManager();
        // Both listeners share this Bundle. Each click resets "action" and "actionR" before
        // passing it to a new WebViewFragment.
        Bundle bundle = new Bundle();
        btnp_contacts = view.findViewById(R.id.btnp_contacts);
        btnint_contacts = view.findViewById(R.id.btnint_contacts);
        btng_contacts = view.findViewById(R.id.btng_contacts);


        btnp_contacts.setOnClickListener(v -> {

            fragment = new WebViewFragment();
            // "actionR" is set to "1" here, matching the other settings and contacts links that
            // pass a path rather than a full URL.
            bundle.putString("action", "client/contacts");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        btnint_contacts.setOnClickListener(v -> {

            fragment = new WebViewFragment();
            // This button differs from the one above only in the path it sends as "action".
            bundle.putString("action", "client/int_contacts");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Reuses the account screen's menu resource.
        inflater.inflate(R.menu.menu_account, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }




    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        item.getItemId();
        // The return value comes entirely from the superclass, so this fragment handles no menu
        // item of its own.
        return super.onOptionsItemSelected(item);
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
