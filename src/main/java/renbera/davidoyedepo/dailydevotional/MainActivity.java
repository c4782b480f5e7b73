/*
 * Home screen that lists devotional categories read from a Base64-encoded asset and links out to
 * store, share and social pages. onCreate sets up StartApp ads, preloads an AdMob interstitial and
 * creates the shared analytics logger, then initValue binds views, starts a Remote Config fetch,
 * decodes the config into an InputObject and fills an always-expanded list plus an hourly maxim.
 * Tapping a child opens either a web or a list activity with the detail's fields as extras, logs
 * the category and shows a StartApp ad. context and analyticsEvent must be assigned before
 * initValue, because listeners and the preference wrapper use them.
 */
package renbera.davidoyedepo.dailydevotional;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import renbera.davidoyedepo.dailydevotional.content_web.ActivityContentWeb;
import renbera.davidoyedepo.dailydevotional.firebase.AnalyticsEvent;
import renbera.davidoyedepo.dailydevotional.gift.ActivityGift;
import renbera.davidoyedepo.dailydevotional.list_content.ActivityListItem;
import renbera.davidoyedepo.dailydevotional.main.ExpandableListAdapter;
import renbera.davidoyedepo.dailydevotional.main.InputObject;
import renbera.davidoyedepo.dailydevotional.sec.MySecurity;

public class MainActivity extends AppCompatActivity {

    private String nameClass = this.getClass().getSimpleName();
    /**
     * Static, and replaced with a new logger on every onCreate; every logging path in this class
     * reads it.
     */
    public static AnalyticsEvent analyticsEvent;
    /**
     * Holds this activity; set in onCreate before initValue, then used for intents and the
     * preference wrapper.
     */
    private Context context;
    private StartAppAd startAppAd;
    private TextView tvNameApp;
    private TextView tvDescription;
    private TextView tvDescriptionAuthor;
    private ImageView ivLike;
    private ImageView ivFacebook;
    private ImageView ivTwitter;
    private ImageView ivWiki;
    private ImageView ivInstagram;
    private ImageView ivShare;
    private ImageView ivMore;
    private ImageView ivGift;
    private MySecurity mySecurity;
    private ExpandableListView expListView;
    /**
     * Group rows and the map from each group to its children, both taken from the decoded config
     * and handed to the adapter.
     */
    private List<InputObject.Content> listDataHeader;
    private HashMap<InputObject.Content, List<InputObject.Content.Detail>> listDataChild;
    private ExpandableListAdapter listAdapter;
    private MySharedPreference mySharedPreference;
    private InputObject app;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Preconditions: setContentView has run and context is set. firebaseConfigInit runs here, so
     * firebaseRemoteConfig is only ready after this call.
     */
    private void initValue(){

        tvNameApp = findViewById(R.id.tvNameApp);
        tvDescription = findViewById(R.id.tvDescription);
        tvDescriptionAuthor = findViewById(R.id.tvDescriptionAuthor);
        ivLike = findViewById(R.id.ivLike);
        ivFacebook = findViewById(R.id.ivFacebook);
        ivTwitter = findViewById(R.id.ivTwitter);
        ivWiki = findViewById(R.id.ivWiki);
        ivInstagram = findViewById(R.id.ivInstagram);
        ivShare = findViewById(R.id.ivShare);
        ivMore = findViewById(R.id.ivMore);
        ivGift = findViewById(R.id.ivGift);
        expListView = findViewById(R.id.lvExp);

        mySecurity = new MySecurity();
        mySharedPreference = new MySharedPreference(context);
        firebaseConfigInit();
        /*input main app*/
        String json = Utils.loadStringFromAsset(this, "config");
        // The asset text is Base64; its decoded form is parsed by InputObject into the content
        // list, child map, maxims and social links.
        app = new InputObject(mySecurity.decodeBase64(json));
        /*array content*/
        listDataHeader = app.list_content;
        listDataChild = app.hashMap;
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        // Expands every group at start, so all children show without the user tapping a header.
        for (int i = 0 ;i < app.list_content.size();i ++){
            expListView.expandGroup(i);
        }

        /*display a maxim that changes every hour*/
        int hours_since_epoch = (int)(new Date().getTime()/DateUtils.HOUR_IN_MILLIS);
        // Text and author use the same index, so they always belong to one maxim; the index
        // advances by one each hour and wraps. Example: 490001 hours with 7 maxims gives 490001 %
        // 7 = 1. An empty maxim list would make the modulo throw ArithmeticException.
        tvDescription.setText(app.list_maxim.get(hours_since_epoch%app.list_maxim.size()).content);
        tvDescriptionAuthor.setText(app.list_maxim.get(hours_since_epoch%app.list_maxim.size()).author);

        /*click children*/
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // The adapter's child objects are InputObject.Content.Detail, so this cast depends
                // on how ExpandableListAdapter returns children.
                InputObject.Content.Detail obj = (InputObject.Content.Detail) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                startActivityListItemStartApp(obj);
               // Returning false marks the click as not consumed, so the list's default handling
               // still runs.
               return false;
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market URI opens the store listing for this package; NEW_TASK starts the store
                // in its own task.
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);

                logEvent(AnalyticsEvent.EVENT_RATE);
            }
        });
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each social icon follows the same pattern: open ActivitySocialNetwork with a URL
                // from the config under the key that activity reads, then log that icon's event.
                Intent it = new Intent(context,ActivitySocialNetwork.class);
                it.putExtra(Utils.INTENT_URL_SOCIAL_NETWORK,app.facebook);
                startActivity(it);

                logEvent(AnalyticsEvent.EVENT_FACEBOOK);
            }
        });
        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context,ActivitySocialNetwork.class);
                it.putExtra(Utils.INTENT_URL_SOCIAL_NETWORK,app.twitter);
                startActivity(it);

                logEvent(AnalyticsEvent.EVENT_TWITTER);
            }
        });
        ivWiki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context,ActivitySocialNetwork.class);
                it.putExtra(Utils.INTENT_URL_SOCIAL_NETWORK,app.wiki);
                startActivity(it);

                logEvent(AnalyticsEvent.EVENT_WIKI);
            }
        });
        ivInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context,ActivitySocialNetwork.class);
                it.putExtra(Utils.INTENT_URL_SOCIAL_NETWORK,app.instagram);
                startActivity(it);

                logEvent(AnalyticsEvent.EVENT_INSTAGRAM);
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Shares the web store link for this package as plain text through the system
                // share sheet.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                MainActivity.this.startActivity(intent);

                logEvent(AnalyticsEvent.EVENT_SHARE);
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches the store for all apps by the publisher name held in resources.
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + context.getResources().getString(R.string.developer_name)));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);

                logEvent(AnalyticsEvent.EVENT_MORE_APP);
            }
        });
        ivGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other icons, this one logs no analytics event.
                startActivity(new Intent(context, ActivityGift.class));
            }
        });
    }
    /**
     * Picks the target activity: ActivityContentWeb when the detail's action equals
     * ACTION_OPEN_WEB, otherwise ActivityListItem. It passes name, icon, url and type as extras,
     * logs the category, then shows a StartApp ad. This is the only part that differs from
     * startActivityListItem.
     */
    public void startActivityListItemStartApp(InputObject.Content.Detail child){

        Intent it = new Intent(context,ActivityListItem.class);
        if(child.action.equals(InputObject.ACTION_OPEN_WEB)){
            it = new Intent(context,ActivityContentWeb.class);
        }
        it.putExtra(Utils.INTENT_NAME_DETAIL, child.name_detail);
        it.putExtra(Utils.INTENT_ICON_DETAIL, child.icon);
        it.putExtra(Utils.INTENT_URL_DETAIL, child.url);
        it.putExtra(Utils.INTENT_TYPE_DETAIL, child.type);
        startActivity(it);

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvent.PARAM_CATEGORY, child.name_detail);
        analyticsEvent.logEvent(AnalyticsEvent.EVENT_CATEGORY, bundle); //log the opened category


        // The next screen has already been started, so the ad appears over it; the listener only
        // logs each ad state and does not control navigation.
        startAppAd.showAd(new AdDisplayListener() {
            @Override public void adHidden(Ad ad) {
                Utils.Loge(nameClass,"adHidden");
            }

            @Override public void adDisplayed(Ad ad) {
                Utils.Loge(nameClass,"adDisplayed");
            }

            @Override public void adClicked(Ad ad) {
                Utils.Loge(nameClass,"adClicked");
            }

            @Override public void adNotDisplayed(Ad ad) {
                Utils.Loge(nameClass,"adNotDisplayed");
            }
        });
    }


    /**
     * Same launch and logging as startActivityListItemStartApp but without an ad; showInterstitial
     * calls it directly or after the interstitial closes.
     */
    public void startActivityListItem(InputObject.Content.Detail child){

        Intent it = new Intent(context,ActivityListItem.class);
        if(child.action.equals(InputObject.ACTION_OPEN_WEB)){
            it = new Intent(context,ActivityContentWeb.class);
        }
        it.putExtra(Utils.INTENT_NAME_DETAIL, child.name_detail);
        it.putExtra(Utils.INTENT_ICON_DETAIL, child.icon);
        it.putExtra(Utils.INTENT_URL_DETAIL, child.url);
        it.putExtra(Utils.INTENT_TYPE_DETAIL, child.type);
        startActivity(it);

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvent.PARAM_CATEGORY, child.name_detail);
        analyticsEvent.logEvent(AnalyticsEvent.EVENT_CATEGORY, bundle); //log the opened category
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is initialised before a StartAppAd is created from it; its splash ad is
        // turned off.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);

        StartAppAd.disableSplash();
        /**startapp**/
        startAppAd = new StartAppAd(this);


        setContentView(R.layout.activity_main);

        // Preloads on the application context before any tap can request an interstitial.
        InterstitialUtils.getSharedInstance().init(getApplicationContext());// preload admob interstitial ads

        // Both assignments must come before initValue, whose listeners and preference wrapper read
        // them.
        context = this;
        analyticsEvent = new AnalyticsEvent(context);
        initValue();


    }

    /**
     * Tags the event with this activity's simple class name under PARAM_ACTIVITY.
     */
    private void logEvent(String event){
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvent.PARAM_ACTIVITY, nameClass);
        analyticsEvent.logEvent(event, bundle);
    }
    @Override
    public void onBackPressed() {
        // Only delegates, so Back behaves as the default.
        super.onBackPressed();
    }

    /**
     * Developer mode is off and defaults come from an XML resource, so getLong returns those
     * defaults until a fetch succeeds and is activated.
     */
    private void firebaseConfigInit(){
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_default);

        // A cached result younger than this many seconds is used instead of a network fetch.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The fetch is asynchronous; tying the listener to this activity means it is removed when
        // the activity stops.
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Utils.Loge(nameClass,"task is fetch success");
                    // After config data is successfully fetched, it must be activated before newly fetched
                    // values are returned.
                    firebaseRemoteConfig.activateFetched();
                } else {
                    Utils.Loge(nameClass,"task is fetch fail");
                }
            }
        });
    }
    /**
     * Throttles interstitials by the remote interval_frequency value, stored in the same units as
     * Utils.getCurrentTime. Example: frequency 300, last 1000, now 1400 gives delta 400 > 300, so
     * the ad shows and the detail opens once it closes. Now 1200 gives 200, so the detail opens at
     * once. An equal delta does not show the ad.
     */
    private void showInterstitial(final InputObject.Content.Detail child){

        long current_time = Utils.getCurrentTime();
        long last_time_show = mySharedPreference.getLastTimeShowInterstitial();
        Utils.Loge(nameClass,"delta time :" + (current_time - last_time_show));
        Utils.Loge(nameClass,"" + firebaseRemoteConfig.getLong("interstitial_frequency"));
        if(current_time - last_time_show > firebaseRemoteConfig.getLong("interstitial_frequency")) {
            /*if min time > interstitial freq*/
            mySharedPreference.saveLastTimeShowInterstitial(current_time);
            // Navigation is deferred to the close callback so the detail screen appears only after
            // the ad is dismissed.
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    startActivityListItem(child);
                }
            });
        }
        else {
            startActivityListItem(child);
        }
    }
}
