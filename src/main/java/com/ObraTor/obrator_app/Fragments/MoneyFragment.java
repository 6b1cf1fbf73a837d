/*
 * Shows four money cards. Each card opens a WebViewFragment in the home container for one client
 * page: deposit, transfer, bonus transfer or paymount. The language setting picks French or Arabic
 * before inflation. init() binds the cards and attaches click listeners that share one Bundle and
 * the activity's fragment manager.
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

public class MoneyFragment extends Fragment {
    private View view;
    public static RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MaterialToolbar toolbar;

    private SharedPreferences sharedPreferences,preferences_settings;


    private FragmentManager fragmentManager;
    private Fragment fragment=null;
    private CardView up_transfeur,
            up_up,
            up_reward,
            up_move_money;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences_settings =getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Only "FR" gives French. An unset or different language gives Arabic.
        if (preferences_settings.getString("language", "").equals("FR")){
            HomeActivity.setLocale(getActivity(), "fr");
        }else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // This enables the account menu from onCreateOptionsMenu.
        setHasOptionsMenu(true);
        view=inflater.inflate(R.layout.layout_money,container,false);


        init();

        return view;
    }

    private void init() {
        // Taken from the activity, so each replacement lands in frameHomeContainer rather than
        // inside this fragment.
        fragmentManager = getActivity().getSupportFragmentManager();
        // Shared by all four listeners. Each click overwrites both keys before handing the bundle
        // to the new fragment.
        Bundle bundle = new Bundle();

        // The ids are matched by layout, not by field name: up_up uses contributeCardMoneyUp and
        // up_reward uses learnCardMoneyB.
        up_up=view.findViewById(R.id.contributeCardMoneyUp);
        up_transfeur=view.findViewById(R.id.practiceCardMoneyT);
        up_reward=view.findViewById(R.id.learnCardMoneyB);
        up_move_money=view.findViewById(R.id.interestsCardMoneyM);

        // up_up opens client/deposit, up_transfeur opens client/transfer, up_reward opens
        // client/TransBonus and up_move_money opens client/paymount. Every card passes actionR
        // "1".
        up_up.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/deposit");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            // The simple class name serves as the tag, and commit() queues the swap.
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        up_transfeur.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/transfer");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        up_reward.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/TransBonus");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        up_move_money.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/paymount");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
