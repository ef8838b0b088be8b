package com.zaldator.m18mobile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a tab bar: one fragment per tab, titled by the title of the same index. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private final List<? extends Fragment> fragments;

    public TabPagerAdapter(FragmentManager manager, List<String> titles, List<? extends Fragment> fragments) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    /** New titles show after notifyDataSetChanged. */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
