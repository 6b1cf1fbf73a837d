/*
 * Shows six point-of-sale cards. Each card replaces the home container with a WebViewFragment for
 * a client/sp_ page: transfer, invoices, stats, prices, adding a user, or user operations. The
 * saved language setting picks French or Arabic before inflation. init() finds the cards in the
 * inflated view and wires every listener to one shared Bundle and the activity's fragment manager.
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

public class PdvFragment extends Fragment {
    private View view;
    public static RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MaterialToolbar toolbar;

    private SharedPreferences sharedPreferences,preferences_settings;


    private FragmentManager fragmentManager;
    private Fragment fragment=null;
    private CardView pdv_charge,
            pdv_fact,
            pdv_hist,
            pdv_adduser,
            pdv_stat,
            pdv_price;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences_settings =getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Only the value "FR" selects French. Everything else, including an absent setting,
        // selects Arabic.
        if (preferences_settings.getString("language", "").equals("FR")){
            HomeActivity.setLocale(getActivity(), "fr");
        }else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // This is needed so the account menu is created.
        setHasOptionsMenu(true);
        view=inflater.inflate(R.layout.layout_pdv,container,false);


        // init() relies on view being set, so it runs after inflation.
        init();

        return view;
    }

    private void init() {
        // The activity's manager makes each click swap the activity-level frameHomeContainer.
        fragmentManager = getActivity().getSupportFragmentManager();
        // One Bundle is captured by all six listeners. Each click rewrites "action" and "actionR"
        // before attaching it.
        Bundle bundle = new Bundle();

        // The field-to-id pairing follows the layout: pdv_adduser uses learnCardPdvv and pdv_hist
        // uses interestsCardPdvv.
        pdv_charge=view.findViewById(R.id.contributeCardPdvv_cp);
        pdv_fact=view.findViewById(R.id.interestsCardPdvv_cfci);
        pdv_stat=view.findViewById(R.id.learnCardPdvv_g);
        pdv_price=view.findViewById(R.id.learnCardPdvv_tv);
        pdv_adduser=view.findViewById(R.id.learnCardPdvv);
        pdv_hist=view.findViewById(R.id.interestsCardPdvv);

        // The pairs are: charge to client/sp_transfer, fact to client/sp_fact, stat to
        // client/sp_stat, price to client/sp_price, adduser to client/sp_add_user, and hist to
        // client/sp_oper_user. Every card passes actionR "1".
        pdv_charge.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/sp_transfer");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            // The tag is WebViewFragment's simple name. commit() schedules the replacement instead
            // of running it at once.
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        pdv_fact.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/sp_fact");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        pdv_stat.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/sp_stat");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        pdv_price.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/sp_price");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        pdv_adduser.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/sp_add_user");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        pdv_hist.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/sp_oper_user");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // This is the same account menu used by the other fragments.
        inflater.inflate(R.menu.menu_account,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
