/*
 * Shows a Facebook page inside a full-screen WebView built in code, with JavaScript enabled and
 * the action bar hidden. Load errors are reported as a toast with the error description. The
 * WebView replaces the inflated layout as the content view and is torn down in onDestroy.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import zalsaria.app.liveholyshrines.R;

public class FacebookActivity extends AppCompatActivity {

    private WebView wv_facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        getSupportActionBar().hide();
        wv_facebook = new WebView(this);
        wv_facebook.getSettings().setJavaScriptEnabled(true);
        final Activity activity = this;

        wv_facebook.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Handle the error
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            // On newer Android versions this overload is also called when a subresource fails, so
            // a failing image or script on the page shows a toast too.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        wv_facebook.loadUrl("https://facebook.com/example_account");
        // Replaces the layout set at the start of onCreate, so the WebView created in code is what
        // is displayed.
        setContentView(wv_facebook);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading a blank page and stopping first ends any running page before destroy.
        // wv_facebook is null afterwards and must not be used after onDestroy.
        wv_facebook.loadUrl("about:blank");
        wv_facebook.stopLoading();
        wv_facebook.setWebChromeClient(null);
        wv_facebook.setWebViewClient(null);
        wv_facebook.destroy();
        wv_facebook = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
