/*
 * Shows a web page whose URL comes in the launching intent, then loads a banner ad under it.
 * onCreate sets the layout and configures the WebView: JavaScript on, script-opened windows,
 * multiple windows and zoom off, scroll bars hidden. It then starts loading the URL and installs a
 * client that keeps link navigation inside the view. The ad is requested last.
 */
package renbera.davidoyedepo.dailydevotional;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ActivitySocialNetwork extends AppCompatActivity {

    private String nameClass = this.getClass().getSimpleName();
    private WebView wbSocialNetwork;
    /**
     * Initialises the mobile ads SDK with the app id from resources and loads one request into the
     * layout's banner; the listed test device receives test ads. It looks up the adView, so it
     * must run after setContentView.
     */
    private void adAdmob(){

        MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_network);
        wbSocialNetwork = findViewById(R.id.wbSocialNetwork);

        // The URL is read with no check and passed straight to loadUrl, so a missing extra means a
        // null URL is loaded.
        String url = getIntent().getStringExtra(Utils.INTENT_URL_SOCIAL_NETWORK);
        wbSocialNetwork.getSettings().setJavaScriptEnabled(true);
        wbSocialNetwork.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        wbSocialNetwork.getSettings().setSupportMultipleWindows(false);
        wbSocialNetwork.getSettings().setSupportZoom(false);

        wbSocialNetwork.setVerticalScrollBarEnabled(false);
        wbSocialNetwork.setHorizontalScrollBarEnabled(false);
        wbSocialNetwork.loadUrl(url);

        // Without a WebViewClient, Android may hand tapped links to another app such as a browser;
        // returning false keeps each navigation inside this view.
        wbSocialNetwork.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // load every link in this webview
                return false;
            }
        });
        // Runs after the page load has been started, so the page request does not wait on ad
        // setup.
        adAdmob();
    }
}
