/*
 * Shows a list of personality names from a string-array resource and opens BioDataPagerActivity
 * for the tapped one. setUpComponents runs before setUpListeners, because the click handler reads
 * the _personalityName array it fills. The tapped row's position and name are both passed on as
 * extras. Up behaves like back, and onResume reports a screen view each time the activity comes
 * forward.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;

public class BioDataListActivity extends AppCompatActivity {

    private ListView lv_names;
    private ArrayAdapter<String> adapter;
    private String[] _personalityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bio_data_list);

        setTitle(getResources().getString(R.string.personalityListTitle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setUpComponents();
        setUpListeners();
    }

    private void setUpComponents() {
        lv_names = (ListView) findViewById(R.id.lv_names);

        _personalityName = getResources().getStringArray(R.array.all_masomeen);
        // Each row inflates biodata_list_item and writes its name into the tv_personality_name
        // view; the adapter holds the same array as the field, so row i shows _personalityName[i].
        adapter = new ArrayAdapter<String>(this, R.layout.biodata_list_item, R.id.tv_personality_name, _personalityName);
        lv_names.setAdapter(adapter);
    }

    private void setUpListeners() {
        lv_names.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(BioDataListActivity.this, BioDataPagerActivity.class);
                // The row index doubles as the array index: tapping the third row sends position 2
                // together with _personalityName[2].
                intent.putExtra("position", i);
                intent.putExtra("masoomTitle", _personalityName[i]);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up is treated like the back key, returning to the previous screen.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends one screen-view hit under the fixed name every time the activity resumes.
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("BioDataListActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
