/*
 * Feeds the drawer's RecyclerView from two parallel arrays that give each row a label and an image
 * resource, inflating more_list_item for every row. The row at position 2 also shows an unread
 * alert count taken from the alertsTotal and alertsRead preferences.
 */
package zalsaria.app.liveholyshrines.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import zalsaria.app.liveholyshrines.R;

public class DrawerListAdapter extends RecyclerView.Adapter<DrawerListAdapter.ViewHolder>
{

    private Context context;
    private LayoutInflater inflater = null;
    private String[] items;
    private int[] images;

    /**
     * items and images are matched by index. The row count comes from items, so images needs at
     * least as many entries.
     */
    public DrawerListAdapter(Context context, String[] items, int[] images)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.images = images;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View _view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.more_list_item, viewGroup, false);
        return new ViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        holder._text.setText(items[position]);
        holder._image.setImageResource(images[position]);

        // Only the third row carries the alerts badge. With alertsTotal 7 and alertsRead 4, it
        // shows "3", stores 4 under "lastPosition" and reveals tv_more_badge. That view is looked
        // up in the hosting Activity, so context must be an Activity.
        if (position == 2)
        {
            if (Prefs.getInt("alertsRead", 0) < Prefs.getInt("alertsTotal", 0))
            {

                holder._numOfAlerts.setVisibility(View.VISIBLE);
                holder._numOfAlerts.setText((Prefs.getInt("alertsTotal", 0) - Prefs.getInt("alertsRead", 0)) + "");
                Prefs.putInt("lastPosition", Prefs.getInt("alertsRead", 0));
                ((Activity) context).findViewById(R.id.tv_more_badge).setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    public int getItemCount()
    {
        return items.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView _image;
        TextView _text, _numOfAlerts;

        public ViewHolder(View itemView)
        {
            super(itemView);

            _text = (TextView) itemView.findViewById(R.id.tv_drawer_text);
            _image = (ImageView) itemView.findViewById(R.id.iv_drawer);
            _numOfAlerts = (TextView) itemView.findViewById(R.id.tv_num_of_alerts);


        }
    }
}
