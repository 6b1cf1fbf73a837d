/*
 * Shows the home layout after setting French or Arabic from the saved language setting, and
 * contributes the account menu to the toolbar. Apart from inflating the layout, this fragment does
 * no setup: its init() is empty.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ObraTor.obrator_app.HomeActivity;
import com.ObraTor.obrator_app.R;
import com.google.android.material.appbar.MaterialToolbar;

public class HomeFragment extends Fragment {
    private View view;
    public static RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MaterialToolbar toolbar;
    private SharedPreferences sharedPreferences,preferences_settings;
    private  Object Authorization;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences_settings =getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Only "FR" selects French. A missing or different value selects Arabic.
        if (preferences_settings.getString("language", "").equals("FR")){
            HomeActivity.setLocale(getActivity(), "fr");
        }else {
            HomeActivity.setLocale(getActivity(), "ar");
        }
        // This call is required for onCreateOptionsMenu to run.
        setHasOptionsMenu(true);
        view=inflater.inflate(R.layout.layout_home,container,false);
        init();
        return view;
    }
    /**
     * Called after inflation with view already set. Any lookups of home widgets belong here.
     */
    private void init(){
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
