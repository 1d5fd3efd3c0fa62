/*
 * Shows three history lists as tabs over a ViewPager. The tab strip and the pager are kept in step
 * through listeners in both directions, each guarded so that it only moves the other when
 * positions differ. Pages are built lazily by a FragmentStatePagerAdapter from
 * WithdrawSubHistoryFragment.create(position) and cached by position in the fragments map. The
 * number of tabs and pages both come from tabTitles.
 */
package com.vallavan.lib.leto.mgc;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leto.game.base.util.MResource;
import com.leto.game.base.view.tablayout.CommonTabLayout;
import com.leto.game.base.view.tablayout.entity.TabEntity;
import com.leto.game.base.view.tablayout.listener.CustomTabEntity;
import com.leto.game.base.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawHistoryFragmentV2 extends Fragment implements ViewPager.OnPageChangeListener, OnTabSelectListener {

    private View rootView;

    private CommonTabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * The size of this list sets the tab count, the page count and the offscreen limit, so adding
     * a title adds a page.
     */
    private List<String> tabTitles = Arrays.asList("\u6e38\u620f\u8d5a\u8bb0\u5f55", "\u5c0f\u6e38\u620f\u8d5a\u8bb0\u5f55", "\u63d0\u73b0\u8bb0\u5f55");

    /**
     * Page cache keyed by position, owned by this fragment and shared with the adapter.
     */
    Map<Integer, Fragment> fragments = new HashMap<>();

    @Keep
    public static WithdrawHistoryFragmentV2 create() {
        return new WithdrawHistoryFragmentV2();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = getContext();
        int layoutId = MResource.getIdByName(context, "R.layout.leto_mgc_withdraw_history_fragment_v2");
        rootView = inflater.inflate(layoutId, container, false);

        tabLayout = rootView.findViewById(MResource.getIdByName(context, "R.id.tabs"));
        viewPager = rootView.findViewById(MResource.getIdByName(context, "R.id.viewPager"));
        // With three titles the limit is 2, so every page stays alive while switching tabs.
        viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager()));
        tabLayout.setOnTabSelectListener(this);

        tabLayout.setTabPadding(20);
        tabLayout.setIndicatorMargin(20, 0, 20, 0);
        tabLayout.setIconVisible(false);
        tabLayout.setIndicatorColor(Color.parseColor("#FF9500"));
        tabLayout.setIndicatorHeight(2);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setTextSelectColor(Color.parseColor("#333333"));
        tabLayout.setTextUnselectColor(Color.parseColor("#999999"));
        tabLayout.setTextsize(12);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Icon resource ids are 0 because icons are hidden above.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        // Starts on the first tab, matching the pager's initial item 0.
        tabLayout.setCurrentTab(0);

        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The check stops the tab listener from calling back into the pager again when the pager
        // itself caused the change.
        if (tabLayout.getCurrentTab() != position) {
            tabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Mirrors onPageSelected; the pager is only moved when it is not already on the chosen
        // tab.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    private final class HistoryPagerAdapter extends FragmentStatePagerAdapter {

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return tabTitles.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public final Fragment getItem(int position) {
            // The adapter asks for an item when it needs a new instance; a cached fragment for
            // that position is returned instead of building another one.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = WithdrawSubHistoryFragment.create(position);
                fragments.put(position, fragment);
            }
            return fragment;
        }

    }
}
