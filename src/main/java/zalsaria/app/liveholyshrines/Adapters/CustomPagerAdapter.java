/*
 * Supplies a ViewPager with 14 pages, each showing a name from the all_masomeen string array above
 * a ListView. instantiateItem inflates pager_item, sets the title for that position, and calls
 * settingMasoomDetails to attach a MasomeenDetailsListAdapter built from the matching
 * MasomeenConstants arrays. It then adds the page to the container and returns it. destroyItem
 * removes the page again. The inflated page is the key object the pager keeps, and
 * isViewFromObject compares it by identity.
 */
package zalsaria.app.liveholyshrines.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.Utils.MasomeenConstants;

/**
 * Helper Class of ViewPager to manage Pages(views) and sends corresponding data to {@link ListView}
 */
public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Holds only the adapter of the page instantiated most recently. Each ListView keeps its own
     * adapter, so overwriting this field leaves pages already shown unchanged.
     */
    MasomeenDetailsListAdapter masomeenDetailsListAdapter;
    private String[] _personalityName;

    public CustomPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The array must hold at least 14 names, because instantiateItem indexes it at every
        // position from 0 to 13.
        _personalityName = context.getResources().getStringArray(R.array.all_masomeen);
    }

    @Override
    public int getCount() {
        // Fixed to match the 14 cases in settingMasoomDetails. A count above 14 would index past
        // that switch, leaving those pages with no list adapter, and could run past the name
        // array.
        return 14;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so an identity check is
        // enough. The cast requires the root of pager_item to be a LinearLayout, or it throws
        // ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false here, and the view is added explicitly below so that the pager
        // owns adding and removing it.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ListView listView = (ListView) itemView.findViewById(R.id.lv_masomeen_details);
        TextView personalityName = (TextView) itemView.findViewById(R.id.tv_masoom_title);
        personalityName.setText(_personalityName[position]);

        settingMasoomDetails(position, listView);


        // PagerAdapter expects instantiateItem to add the page to the container itself; if it is
        // not added, the pager shows nothing for that position.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same LinearLayout cast as isViewFromObject applies, so the root of pager_item must
        // stay a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    /**
     * sets data to {@link ListView} related to each viewpager page (one page = one masoom)
     * @param position position of viewPager
     * @param listView listView to set the data to
     */
    private void settingMasoomDetails(int position, ListView listView) {
        // Position n uses the masoom(n+1)Attributes and masoom(n+1)Values arrays. For example,
        // position 0 uses masoom1 and position 13 uses masoom14. There is no default branch, so
        // any other position leaves the ListView with no adapter.
        switch (position) {
            case 0:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom1Attributes, MasomeenConstants.masoom1Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 1:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom2Attributes, MasomeenConstants.masoom2Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 2:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom3Attributes, MasomeenConstants.masoom3Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 3:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom4Attributes, MasomeenConstants.masoom4Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 4:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom5Attributes, MasomeenConstants.masoom5Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 5:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom6Attributes, MasomeenConstants.masoom6Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 6:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom7Attributes, MasomeenConstants.masoom7Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 7:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom8Attributes, MasomeenConstants.masoom8Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 8:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom9Attributes, MasomeenConstants.masoom9Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 9:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom10Attributes, MasomeenConstants.masoom10Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 10:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom11Attributes, MasomeenConstants.masoom11Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 11:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom12Attributes, MasomeenConstants.masoom12Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 12:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom13Attributes, MasomeenConstants.masoom13Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
            case 13:
                masomeenDetailsListAdapter = new MasomeenDetailsListAdapter(mContext, MasomeenConstants.masoom14Attributes, MasomeenConstants.masoom14Values);
                listView.setAdapter(masomeenDetailsListAdapter);
                break;
        }
    }
}
