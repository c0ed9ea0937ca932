package zalsaria.app.liveholyshrines;

import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;

/**
 * Sets up the preferences and the Realm store before any screen opens, and holds the one
 * analytics tracker every screen reports through.
 */
public class Application extends android.app.Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        new Prefs.Builder().setContext(this).build();
        Realm.init(this);
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
