/*
 * Offers six history cards. Each card replaces the home container with a WebViewFragment whose
 * "action" argument names a history page under client/. Before inflating, the language setting
 * picks French or Arabic. All the listeners are set up in init() once the layout exists, and they
 * share one fragment manager, one Bundle and one fragment field.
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

public class HistoryFragment extends Fragment {
    private View view;
    public static RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MaterialToolbar toolbar;

    private SharedPreferences sharedPreferences,preferences_settings;


    private FragmentManager fragmentManager;
    private Fragment fragment=null;
    /**
     * These cards are found by layout id in init(), and the ids don't always match the field
     * names: hist_sim, for example, is bound to interestsCardhist.
     */
    private CardView hist_all,
            hist_sim,
            hist_cfci,
            hist_cp,
            hist_g,
            hist_tv;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences_settings =getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Only the value "FR" gives French. Anything else, including an unset language, gives
        // Arabic.
        if (preferences_settings.getString("language", "").equals("FR")){
            HomeActivity.setLocale(getActivity(), "fr");
        }else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // This makes sure onCreateOptionsMenu below is called.
        setHasOptionsMenu(true);
        view=inflater.inflate(R.layout.layout_history,container,false);


        // init() must run after inflation, because it looks the cards up in view.
        init();

        return view;
    }

    private void init() {
        // The activity's fragment manager is used, so every replacement targets the activity's
        // frameHomeContainer.
        fragmentManager = getActivity().getSupportFragmentManager();
        // This one Bundle is captured by all six listeners. Each click rewrites "action" and
        // "actionR" in it before attaching it to the new fragment.
        Bundle bundle = new Bundle();

        hist_all=view.findViewById(R.id.learnCardhist);
        hist_cp=view.findViewById(R.id.contributeCardhist_cp);
        hist_cfci=view.findViewById(R.id.interestsCardhist_cfci);
        hist_g=view.findViewById(R.id.learnCardhist_g);
        hist_sim=view.findViewById(R.id.interestsCardhist);
        hist_tv=view.findViewById(R.id.learnCardhist_tv);

        // hist_all opens client/history. The other five cards open client/<service>/history paths,
        // and every card passes actionR "1".
        hist_all.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/history");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            // The fragment is tagged with WebViewFragment's simple name. commit() schedules the
            // swap instead of running it at once.
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        hist_cp.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/Recharge-Phone/history");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        hist_cfci.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/Recharge-carte/history");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        hist_g.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/games/history");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        hist_sim.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/act_sim/history");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });

        hist_tv.setOnClickListener(v->{
            fragment =new WebViewFragment();
            bundle.putString("action", "client/TV/history");
            bundle.putString("actionR", "1");
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameHomeContainer, fragment, WebViewFragment.class.getSimpleName()).commit();
        });


    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Every fragment here inflates the same account menu.
        inflater.inflate(R.menu.menu_account,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
