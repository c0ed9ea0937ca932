/*
 * Backs a ListView of attribute and value pairs, one masomeen_details_list_item row per entry,
 * with the two string arrays matched by index.
 */
package zalsaria.app.liveholyshrines.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalsaria.app.liveholyshrines.R;

public class MasomeenDetailsListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private String[] _attributes;
    private String[] _values;

    /**
     * The count comes from attributes, so values must hold at least as many entries. getItem
     * returns only the attribute text.
     */
    public MasomeenDetailsListAdapter(Context context, String[] attributes, String[] values) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        _attributes = attributes;
        _values = values;

    }
    @Override
    public int getCount()
    {
        return _attributes.length;
    }

    @Override
    public Object getItem(int i) {
        return _attributes[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        mViewHolder holder = null;

        // A null view means there is no row to reuse, so one is inflated, its two TextViews are
        // cached in a holder, and the holder is attached as the tag. Recycled rows get the holder
        // back, so findViewById runs once per row view.
        if (view == null )
        {
            view = inflater.inflate(R.layout.masomeen_details_list_item, null);
            holder = new mViewHolder();
            holder._masomeenAttributes = (TextView) view.findViewById(R.id.tv_masoom_attribute);
            holder._masomeenValues = (TextView) view.findViewById(R.id.tv_masoom_value);



            view.setTag(holder);
        }else
        {
            holder = (mViewHolder) view.getTag();
        }

        holder._masomeenAttributes.setText(_attributes[position]);
        holder._masomeenValues.setText(_values[position]);

        return view;
    }

    class mViewHolder
    {

        TextView _masomeenAttributes,_masomeenValues;

    }
}
