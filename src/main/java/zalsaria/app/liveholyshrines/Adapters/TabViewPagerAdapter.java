/*
 * Backs the home ViewPager with two parallel lists filled by addFragment. The page count is the
 * fragment count, and each position reads the fragment and the title at the same index.
 */
package zalsaria.app.liveholyshrines.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the home tabs; fragments and titles are paired by the order they are added in.
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Add all pages before the adapter is attached; the two lists grow together, so index n always
     * pairs a fragment with its title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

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
