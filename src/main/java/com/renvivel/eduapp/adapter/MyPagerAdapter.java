/*
 * Pages appear in the order addFragment is called; a position indexes the fragment, title and icon
 * lists alike, which stay the same length because only the three-argument addFragment adds to
 * them.
 */
package com.renvivel.eduapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages with a title and a tab icon each. createFragment hands out the stored
 * instances, so getItem returns the very fragment that the pager shows.
 */
public class MyPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();

    public MyPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void addFragment(Fragment fragment) {
        // Pages added without a title or icon get "" and 0, so 0 from getFragmentIcon means no
        // icon was given.
        addFragment(fragment, "", 0);
    }

    public void addFragment(Fragment fragment, String title) {
        addFragment(fragment, title, 0);
    }

    public void addFragment(Fragment fragment, String title, int iconRes) {
        fragments.add(fragment);
        titles.add(title);
        icons.add(iconRes);
    }

    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return fragments.get(position);
    }

    public String getFragmentTitle(int position) {
        return titles.get(position);
    }

    public int getFragmentIcon(int position) {
        return icons.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the fragment list, so pages added after the pager is set up show
        // only once the adapter is told of the change.
        return fragments.size();
    }
}
