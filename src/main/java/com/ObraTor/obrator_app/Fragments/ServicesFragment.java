/*
 * Shows a screen of service cards; tapping a card replaces the home container's content with a
 * WebViewFragment opened on one category path. onCreateView first applies the saved language
 * setting, then inflates the layout and calls init, which finds the cards and wires their click
 * handlers. All handlers share one argument Bundle and write into the same fragment field, so the
 * last tap decides what both hold. The fragment also adds the account menu to the options menu.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ObraTor.obrator_app.HomeActivity;
import com.ObraTor.obrator_app.R;
import com.google.android.material.appbar.MaterialToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServicesFragment extends Fragment {

    private View view;
    private ScrollView scrollView;
    private RecyclerView recyclerView;
    private Button btnEditServices;
    private CircleImageView imgProfile;
    private TextView txtName;
    private TextView txtPostsCount;
    private String imgUrl = "";
    private SharedPreferences preferences, preferences_settings;
    private FragmentManager fragmentManager;
    /**
     * Holds the most recently created WebViewFragment; every card tap overwrites it.
     */
    private Fragment fragment = null;
    private MaterialToolbar toolbar;
    private CardView btnServiceChargP, btnServiceCardP, btnServiceCardI, btnServiceChargeG, btnServiceSim, btnServiceTv;
    private CardView btnServiceChargPG;
    private CardView btnServiceCardG;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The locale is chosen from the private "settings" preferences and applied before the
        // layout is inflated.
        preferences_settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Only the exact value "FR" selects French; any other stored value, or a missing key,
        // falls through to Arabic.
        if(preferences_settings.getString("language","").equals("FR")){
            HomeActivity.setLocale(getActivity(), "fr");
        }else{
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // Without this call the framework would not invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.layout_services, container, false);
        // init must run after view is assigned, since it looks up every card through that field.
        init();
        return view;
    }

    private void init() {
        fragmentManager = getActivity().getSupportFragmentManager();
        // One Bundle is captured by all eight click handlers; each tap overwrites "action" and
        // "actionR" and attaches this same instance to the new fragment.
        Bundle args = new Bundle();


        //Services cards
        btnServiceChargPG = view.findViewById(R.id.practiceCardServicesCFG);
        btnServiceChargP = view.findViewById(R.id.contributeCardServicesCP);
        btnServiceCardP = view.findViewById(R.id.interestsCardServicesCP);
        btnServiceCardI = view.findViewById(R.id.learnCardServicesCI);
        btnServiceCardG = view.findViewById(R.id.interestsCardServicesCardG);
        btnServiceChargeG = view.findViewById(R.id.learnCardServicesChargeG);
        btnServiceSim = view.findViewById(R.id.interestsCardServicesAS);
        btnServiceTv = view.findViewById(R.id.learnCardServicesTV);
        // Every handler follows the same steps: create a new WebViewFragment, put the category
        // path in "action" and "1" in "actionR", then replace frameHomeContainer's content. None
        // of these transactions is added to the back stack.
        btnServiceChargPG.setOnClickListener(view -> {
            fragment = new WebViewFragment();
            args.putString("action", "client/category/gros");
            args.putString("actionR", "1");
            fragment.setArguments(args);
            fragmentManager.beginTransaction().
                    replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName())
                    .commit();
        });
        btnServiceChargP.setOnClickListener(view -> {
            fragment = new WebViewFragment();
            args.putString("action", "client/category/Recharge-Phone");
            args.putString("actionR", "1");
            fragment.setArguments(args);
            fragmentManager.beginTransaction().
                    replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName())
                    .commit();
        });
        btnServiceCardP.setOnClickListener(view -> {
            fragment = new WebViewFragment();
            args.putString("action", "client/category/Carte-Phone");
            args.putString("actionR", "1");
            fragment.setArguments(args);
            fragmentManager.beginTransaction().
                    replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName())
                    .commit();
        });
        btnServiceCardI.setOnClickListener(view -> {
            fragment = new WebViewFragment();
            args.putString("action", "client/category/Carte-internet");
            args.putString("actionR", "1");
            fragment.setArguments(args);
            fragmentManager.beginTransaction().
                    replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName())
                    .commit();
        });
        // Tagging the fragment with WebViewFragment's simple name lets the fragment manager find
        // the shown web view by that tag.
        btnServiceCardG.setOnClickListener(view -> {
            fragment = new WebViewFragment();
            args.putString("action", "client/category/cards_games");
            args.putString("actionR", "1");
            fragment.setArguments(args);
            fragmentManager.beginTransaction().
                    replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName())
                    .commit();
        });
        btnServiceChargeG.setOnClickListener(view -> {
            fragment = new WebViewFragment();
            args.putString("action", "client/category/games");
            args.putString("actionR", "1");
            fragment.setArguments(args);
            fragmentManager.beginTransaction().
                    replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName())
                    .commit();
        });
        btnServiceSim.setOnClickListener(view -> {
            fragment = new WebViewFragment();
            args.putString("action", "client/category/act_sim");
            args.putString("actionR", "1");
            fragment.setArguments(args);
            fragmentManager.beginTransaction().
                    replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName())
                    .commit();
        });
        // As in the other handlers, both keys are rewritten before setArguments, so this tap's
        // path replaces whatever the previous tap left in the shared Bundle.
        btnServiceTv.setOnClickListener(view -> {
            fragment = new WebViewFragment();
            args.putString("action", "client/category/TV-channels");
            args.putString("actionR", "1");
            fragment.setArguments(args);
            fragmentManager.beginTransaction().
                    replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName())
                    .commit();
        });

        // The scroll view is made focusable in touch mode and takes focus ahead of its children,
        // so a descendant does not receive focus first.
        scrollView = view.findViewById(R.id.SecrollServices);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // This inflation happens only because setHasOptionsMenu(true) was called in onCreateView.
        inflater.inflate(R.menu.menu_account, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();
        // Item selection is left entirely to the superclass's default handling.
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
