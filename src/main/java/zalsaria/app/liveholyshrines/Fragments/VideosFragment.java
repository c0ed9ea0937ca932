/*
 * Shows a grid of media items in a fragment, built when the view is created. The grid's adapter is
 * a CustomRecyclerViewAdapter in "Media" mode, fed from SplashActivity.mediaResult. A "Loading.."
 * progress dialog is shown around this setup, and the grid gets four columns in landscape or two
 * otherwise.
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

public class VideosFragment extends Fragment {

    private View mRootView;
    private RecyclerView rv_media;
    private CustomRecyclerViewAdapter adapter;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_videos, container, false);

        setUpComponents();

        return mRootView;
    }

    private void setUpComponents() {
        rv_media = (RecyclerView) mRootView.findViewById(R.id.rv_media);
        progressDialog=new ProgressDialog(getActivity());
        gettingMediaData();
    }

    private void gettingMediaData() {
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        // If the host's intent carries "lost" equal to 1, the dialog is dismissed early. A missing
        // extra counts as 0.
        if(getActivity().getIntent().getIntExtra("lost",0)==1){

            progressDialog.dismiss();

        }
        // The adapter reads SplashActivity's static mediaResult when it is built here.
        adapter=new CustomRecyclerViewAdapter(getActivity(),"Media",SplashActivity.mediaResult);
        rv_media.setAdapter(adapter);

        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
        {

            rv_media.setLayoutManager(new GridLayoutManager(getActivity(),4));
        }else {

            rv_media.setLayoutManager(new GridLayoutManager(getActivity(),2));

        }

        // All setup runs at once on the main thread, so the dialog is dismissed in this same call,
        // even if it was already dismissed above.
        progressDialog.dismiss();
    }
}
