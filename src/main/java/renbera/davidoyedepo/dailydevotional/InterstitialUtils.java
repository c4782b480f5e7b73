package renbera.davidoyedepo.dailydevotional;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One AdMob interstitial for the whole app: init preloads it, showInterstitialAd shows it once it
 * has loaded and then loads the next one.
 */
public class InterstitialUtils {
    private static InterstitialUtils sharedInstance;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static InterstitialUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new InterstitialUtils();
        }

        return sharedInstance;
    }

    public void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The listener runs once the ad closes, or at once when no ad has loaded.
     */
    public void showInterstitialAd(AdCloseListener adCloseListener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.adCloseListener = adCloseListener;
            interstitialAd.show();
        } else {
            adCloseListener.onAdClosed();
        }
    }
}
