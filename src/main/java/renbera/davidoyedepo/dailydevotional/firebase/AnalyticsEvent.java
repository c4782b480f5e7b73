/*
 * Wraps Firebase Analytics behind a single logEvent call and holds the event and parameter names
 * the app sends as shared string constants.
 */
package renbera.davidoyedepo.dailydevotional.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvent {
    private FirebaseAnalytics mFirebaseAnalytics;

    // EVENT
    public static String EVENT_FACEBOOK = "facebook";
    public static String EVENT_TWITTER = "twitter";
    public static String EVENT_WIKI = "wiki";
    public static String EVENT_INSTAGRAM = "instagram";
    public static String EVENT_SHARE = "share";
    public static String EVENT_MORE_APP = "moreapp";
    /**
     * EVENT_RATE and EVENT_LIKE hold the same value, so both are logged under one event name and
     * cannot be told apart in the reports.
     */
    public static String EVENT_RATE = "like";
    public static String EVENT_LIKE = "like";
    public static String EVENT_CATEGORY = "category";
    public static String EVENT_CONTENT = "content";
    public static String EVENT_PLAY_MP3 = "playmp3";
    public static String EVENT_PAUSE_MP3 = "pausemp3";

    // PARAM
    public static String PARAM_ACTIVITY = "activity";
    public static String PARAM_CATEGORY = "category";
    public static String PARAM_TITLE = "title";

    public AnalyticsEvent(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String event, Bundle bundle) {
        // Events are sent only when the Firebase instance is present; otherwise they are silently
        // dropped.
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }
}
