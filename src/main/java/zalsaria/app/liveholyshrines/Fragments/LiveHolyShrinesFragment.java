/*
 * Shows a grid of live items inside a fragment. When the view is created, the grid gets a
 * CustomRecyclerViewAdapter in "Live" mode, fed from SplashActivity.imageResult. The number of
 * columns depends on the screen orientation at creation time.
 */
package zalsaria.app.liveholyshrines.Fragments;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zalsaria.app.liveholyshrines.Activities.SplashActivity;
import zalsaria.app.liveholyshrines.Adapters.CustomRecyclerViewAdapter;
import zalsaria.app.liveholyshrines.R;

public class LiveHolyShrinesFragment extends Fragment {

    private View mRootView;
    private RecyclerView rv_liveholy_shrines;
    private String TAG = "LiveFragment :";
    private CustomRecyclerViewAdapter adapter;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_liveholyshrines, container, false);
        setUpComponents();

        return mRootView;
    }

    private void setUpComponents() {
        rv_liveholy_shrines = (RecyclerView) mRootView.findViewById(R.id.rv_liveholy_shrines);
        // The dialog is created here but never shown or dismissed in this fragment.
        progressDialog=new ProgressDialog(getActivity());
        gettingVitamioData();
    }

    private void gettingVitamioData() {
        // Reads SplashActivity's static imageResult at the moment the view is built. A later
        // change to that field is not seen until the view is created again.
        adapter = new CustomRecyclerViewAdapter(getActivity(), "Live",SplashActivity.imageResult);
        rv_liveholy_shrines.setAdapter(adapter);

        // Four columns in landscape and two otherwise. Rotating recreates the view by default, so
        // the span follows the new orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rv_liveholy_shrines.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        } else {
            rv_liveholy_shrines.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
    }
}
