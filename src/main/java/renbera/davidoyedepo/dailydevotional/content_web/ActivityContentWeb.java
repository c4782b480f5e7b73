/*
 * Shows a web page whose address arrives as an intent extra, in a WebView with JavaScript on but
 * popups, extra windows, zoom and scrollbars off, then requests a banner ad under it. The
 * WebViewClient returns false for every link, so taps keep navigating inside this WebView instead
 * of being handed to another app.
 */
package renbera.davidoyedepo.dailydevotional.content_web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import renbera.davidoyedepo.dailydevotional.R;
import renbera.davidoyedepo.dailydevotional.Utils;

public class ActivityContentWeb extends AppCompatActivity {
    private String nameClass = getClass().getSimpleName();
    private WebView wb;

    /**
     * Initializes the Mobile Ads SDK with the admob_app_id string and loads into the banner a request
     * that marks one test device.
     */
    private void adAdmob() {
        MobileAds.initialize(getApplicationContext(),
                getResources().getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_web);
        wb = findViewById(R.id.wb);

        // The extra is read without a fallback, so this screen depends on the caller always
        // putting the URL under Utils.INTENT_URL_DETAIL.
        String url = getIntent().getStringExtra(Utils.INTENT_URL_DETAIL);

        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        wb.getSettings().setSupportMultipleWindows(false);
        wb.getSettings().setSupportZoom(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.setHorizontalScrollBarEnabled(false);

        wb.loadUrl(url);

        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false; // let the WebView itself load the link
            }
        });

        // The ad is requested only after the page load has started, so ad setup does not hold up
        // the content.
        adAdmob();
    }
}
