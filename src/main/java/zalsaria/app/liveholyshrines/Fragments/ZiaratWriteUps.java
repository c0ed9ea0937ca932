/*
 * Shows write-ups in a grid that has four columns in landscape and two otherwise. A
 * CustomRecyclerViewAdapter in "Writeups" mode is built from only the context and that label,
 * unlike the other fragments, which pass a list. The fragment opens the default Realm when its
 * view is set up and closes it in onDestroyView, so each opened instance is paired with one close.
 */
package zalsaria.app.liveholyshrines.Fragments;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import zalsaria.app.liveholyshrines.Activities.SplashActivity;
import zalsaria.app.liveholyshrines.Adapters.CustomRecyclerViewAdapter;
import zalsaria.app.liveholyshrines.R;

public class ZiaratWriteUps extends Fragment {

    private View mRootView;
    private String TAG = "ZiaratWriteups :";
    private RecyclerView rv_writeups;
    private CustomRecyclerViewAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Opened in setUpComponents and closed in onDestroyView. It is valid only while the view
     * exists.
     */
    private Realm realm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_ziaratwriteups, container, false);
        setUpComponents();

        return mRootView;

    }

    private void setUpComponents() {
        // The Realm is opened before the adapter is built. Realm's default configuration must
        // already be set up for the app, or this call fails.
        realm = Realm.getDefaultInstance();
        rv_writeups = (RecyclerView) mRootView.findViewById(R.id.rv_writeups);
        progressDialog = new ProgressDialog(getActivity());
        gettingWriteUpsData();
    }

    private void gettingWriteUpsData() {
        progressDialog.setMessage("Loading..");
        // The dialog is shown and dismissed within one synchronous call on the main thread.
        progressDialog.show();
        // Logs the write-ups of this start; the grid itself reads the stored ones.
        Log.d(TAG, "onReceiveResponse: " + SplashActivity.writeupResult);
        adapter = new CustomRecyclerViewAdapter(getActivity(), "Writeups");
        rv_writeups.setAdapter(adapter);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rv_writeups.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        } else {
            rv_writeups.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }

        progressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing here balances the getDefaultInstance call made each time the view is created.
        // Without it, recreating the view would keep leaving instances open.
        realm.close();
    }

}
