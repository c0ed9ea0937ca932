/*
 * Builds the "More" menu: a vertical list pairing each string in R.array.more_list_items with the
 * icon at the same index in drawerImages. Taps are found by RecyclerTouchListener, a gesture-based
 * item touch listener defined below, which calls the ClickListener with the child's adapter
 * position. That listener sends an analytics event through the host's default Tracker and then
 * opens the matching screen or the language dialog. The language dialog stores the chosen index in
 * Prefs under "languageId" and applies the locale through HomeActivity.setLocale when DONE is
 * pressed.
 */
package zalsaria.app.liveholyshrines.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Locale;

import zalsaria.app.liveholyshrines.Activities.AboutUsActivity;
import zalsaria.app.liveholyshrines.Activities.AlertsActivity;
import zalsaria.app.liveholyshrines.Activities.BioDataListActivity;
import zalsaria.app.liveholyshrines.Activities.CalendarActivity;
import zalsaria.app.liveholyshrines.Activities.FacebookActivity;
import zalsaria.app.liveholyshrines.Activities.HomeActivity;
import zalsaria.app.liveholyshrines.Activities.PrivacyActivity;
import zalsaria.app.liveholyshrines.Adapters.DrawerListAdapter;
import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.SalaatTimesActivity;

public class MoreFragment extends Fragment {

    private View mRootView;
    /**
     * Order matters: index i here is the icon for row i of more_list_items, and onClick below
     * dispatches on the same indexes 0 to 7.
     */
    private int[] drawerImages = {R.drawable.salat_time_selector, R.drawable.calender_image_selector, R.drawable.notification_ic_selector, android.R.drawable.ic_menu_agenda, R.drawable.language_selector, R.drawable.about_image_selector, R.drawable.facebook, android.R.drawable.ic_lock_lock};
    private String[] moreItems;
    private RecyclerView rv_more_items;
    private DrawerListAdapter adapter;
    /**
     * Index i in this array is the value stored as "languageId". The DONE handler maps 0, 1 and 2
     * to "en", "ar" and "ur".
     */
    private String[] languages;
    private LinearLayout ll_select_account;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.fragment_more,container,false);

        // Components must be set up first, because the listener is attached to rv_more_items,
        // which is assigned in setUpComponents.
        setUpComponents();
        setUpListners();

        return mRootView;
    }

    private void setUpComponents() {
        moreItems=getActivity().getResources().getStringArray(R.array.more_list_items);
        languages=getActivity().getResources().getStringArray(R.array.languages);
        adapter=new DrawerListAdapter(getActivity(),moreItems,drawerImages);

        rv_more_items =(RecyclerView) mRootView.findViewById(R.id.rv_more);

        ll_select_account=(LinearLayout)mRootView.findViewById(R.id.ll_account_detail);
        rv_more_items.setAdapter(adapter);

        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        rv_more_items.setLayoutManager(manager);
    }

    private void setUpListners() {

        rv_more_items.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_more_items, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The host activity must be a HomeActivity whose application is this app's
                // Application class. Otherwise the casts throw ClassCastException on the first
                // tap.
                Tracker t = ((Application) ((HomeActivity) getActivity()).getApplication()).getDefaultTracker();

                if (position == 0) {

                    t.send(new HitBuilders.EventBuilder().setCategory("LHS-More-salaat-times").setAction("Click").build());

                    Intent intent = new Intent(getActivity(), SalaatTimesActivity.class);
                    startActivity(intent);

                } else if (position == 1) {

                    Intent intent = new Intent(getActivity(), CalendarActivity.class);
                    startActivity(intent);
                    // The event for this row is sent after startActivity, while the other rows
                    // send theirs first. Either order still sends the event, because startActivity
                    // returns without waiting for the new screen.
                    t.send(new HitBuilders.EventBuilder().setCategory("LHS-More-shia-calander").setAction("Click").build());

                } else if (position == 2) {

                    t.send(new HitBuilders.EventBuilder().setCategory("LHS-More-alerts").setAction("Click").build());

                    // The badge text is read from the tapped row's own view and passed on as the
                    // "newItems" extra. For example, a row showing "3" sends "3".
                    String alerts = ((TextView) view.findViewById(R.id.tv_num_of_alerts)).getText().toString();
                    Intent intent = new Intent(getActivity(), AlertsActivity.class);
                    intent.putExtra("newItems", alerts);
                    startActivity(intent);
                    // The host activity is finished right after launching alerts. The badges are
                    // then hidden on views that are still reachable until the host is destroyed,
                    // so they stop showing in the meantime.
                    getActivity().finish();
                    view.findViewById(R.id.tv_num_of_alerts).setVisibility(View.INVISIBLE);
                    getActivity().findViewById(R.id.tv_more_badge).setVisibility(View.INVISIBLE);

                } else if (position == 3) {

                    t.send(new HitBuilders.EventBuilder().setCategory("LHS-More-fourteen-Infallables").setAction("Click").build());

                    Intent intent = new Intent(getActivity(), BioDataListActivity.class);
                    startActivity(intent);

                } else if (position == 4) {

                    t.send(new HitBuilders.EventBuilder().setCategory("LHS-More-language").setAction("Click").build());

                    showDialog(languages, "Select Language");
                } else if (position == 5) {

                    t.send(new HitBuilders.EventBuilder().setCategory("LHS-More-about-us").setAction("Click").build());

                    Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                    startActivity(intent);

                } else if (position == 6) {

                    t.send(new HitBuilders.EventBuilder().setCategory("LHS-More-facebook").setAction("Click").build());

                    Intent intent = new Intent(getActivity(), FacebookActivity.class);
                    startActivity(intent);

                } else if (position == 7) {

                    t.send(new HitBuilders.EventBuilder().setCategory("LHS-More-contact-us").setAction("Click").build());

                    Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                    startActivity(intent);

                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    private void showDialog(String[] items, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The checked item starts at the stored "languageId", or 0 if none is stored. Each tap on
        // an item writes it to Prefs at once, so closing the dialog without DONE still changes the
        // stored value, but no locale is applied.
        builder.setTitle(title).setSingleChoiceItems(items, Prefs.getInt("languageId",0), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Prefs.putInt("languageId",which);
            }
        });
        builder.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The stored id is read back rather than the selection from this click. For
                // example, picking the second entry stores 1, and DONE then calls setLocale with
                // "ar". Any id other than 0, 1 or 2 only dismisses the dialog.
                if(Prefs.getInt("languageId",0)==0){

                    HomeActivity.setLocale(getActivity(), getActivity(), "en");

                }else if(Prefs.getInt("languageId",0)==1){

                    HomeActivity.setLocale(getActivity(), getActivity(), "ar");

                }else if (Prefs.getInt("languageId",0)==2){

                    HomeActivity.setLocale(getActivity(), getActivity(), "ur");
                }

                dialog.dismiss();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Switch button to Urdu language.
    public void switchbutton() {
        Locale locale = new Locale("ur");
        // Locale.setDefault changes the default for the whole process. The new configuration is
        // passed only to this fragment's own onConfigurationChanged callback.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        onConfigurationChanged(config);

    }

    /**
     * Turns raw touches on a RecyclerView into item click and long-click callbacks, using a
     * GestureDetector without consuming the events.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(final Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the up
                    // event of a single tap, which is the signal onInterceptTouchEvent uses to
                    // fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is reported from inside the detector's callback. It is looked
                    // up again under the press point, and nothing fires if no row is there.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Each event is passed to the detector, but onClick fires only when the detector
            // reports a completed tap and a row lies under the touch. The clickListener check is
            // written before the detector call, so a null listener also means the detector never
            // sees the events.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the RecyclerView keeps scrolling and the children keep
            // getting touches. Nothing is routed to onTouchEvent below.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
}
