package zalsaria.app.liveholyshrines.SalaatTimesLibrary.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.util.PrayTime;

/**
 * Today's five prayers with their times, for the coordinates the home screen uses.
 */
public class SalaatTimesFragment extends Fragment {

    /**
     * Set by SplashActivity; null until then, when the device's zone is used.
     */
    public static TimeZone myTimezone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TimeZone zone = myTimezone == null ? TimeZone.getDefault() : myTimezone;
        Calendar cal = Calendar.getInstance(zone);
        double timezone = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (1000.0 * 60 * 60);
        ArrayList<String> times = new PrayTime().getPrayerTimes(cal, 24.860899, 67.064343, timezone, false);

        // Fajr, Dhuhr, Asr, Maghrib and Isha stand at 0, 2, 3, 5 and 6 of the seven times.
        int[] names = {R.string.namaz_name1, R.string.namaz_name2, R.string.namaz_name3, R.string.namaz_name4, R.string.namaz_name5};
        int[] indexes = {0, 2, 3, 5, 6};
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < names.length; i++) {
            TextView row = new TextView(getActivity());
            row.setPadding(32, 24, 32, 24);
            row.setTextSize(18);
            row.setText(getString(names[i]) + "    " + times.get(indexes[i]));
            list.addView(row);
        }
        return list;
    }
}
