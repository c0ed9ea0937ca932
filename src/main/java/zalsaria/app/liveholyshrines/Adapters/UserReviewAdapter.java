/*
 * A fixed list adapter that reports ten rows and shows the same inflated review layout in each
 * one, without binding any data to it.
 */
package zalsaria.app.liveholyshrines.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import zalsaria.app.liveholyshrines.R;

public class UserReviewAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public UserReviewAdapter(Context activity) {
        this.inflater=LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return 10;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        if(v==null){
            // A new row is inflated only when there is no recycled view to reuse. Because no
            // parent is passed, the layout's root layout params are not applied.
            v=inflater.inflate(R.layout.user_review_list_item,null,false);
        }
        return v;
    }
}
