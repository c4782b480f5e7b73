/*
 * Shows one item whose fields arrive as intent extras: HTML content goes into a WebView, the title
 * goes into the toolbar, and a non-empty mp3 path turns on an audio bar. onCreate reads the extras
 * and wires the back, like and gift buttons. Each onResume either hides the audio bar or starts
 * AsynctaskMp3, which prepares the shared ManagerPlayMp3 player off the main thread and then sets
 * the duration, the seek bar range and the listeners. A runnable polls the playback position once
 * a second until onPause or a pause click removes it. checkTouchSeekBar is shared between the seek
 * listener and that runnable.
 */
package renbera.davidoyedepo.dailydevotional.content_detail;

import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import renbera.davidoyedepo.dailydevotional.MainActivity;
import renbera.davidoyedepo.dailydevotional.R;
import renbera.davidoyedepo.dailydevotional.Utils;
import renbera.davidoyedepo.dailydevotional.firebase.AnalyticsEvent;
import renbera.davidoyedepo.dailydevotional.gift.ActivityGift;

public class ActivityDetail extends AppCompatActivity{
    /**
     * Sent as the activity parameter of every analytics event this screen logs.
     */
    private String nameClass = getClass().getSimpleName();
    private Context context;

    /**
     * Controls Activity
     */

    private String title, subtitle, pubDate, author, duration, mp3_path, mp4_path, content;
    private WebView wv;
    private ImageView ivBack, ivLike, ivGift, ivPlayPause;
    private TextView tvTitle, tvCurrent, tvDuration;
    private LinearLayout llMp3;

    /**
     * Control Mp3
     */
    private SeekBar sb;
    /**
     * The process-wide player from getInstanceMediaPlayer, so audio state outlives this activity.
     */
    private ManagerPlayMp3 managerPlayMp3;
    /**
     * Created when the activity is built on the main thread, so the posted runnable updates views
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * True while the user drags the thumb, so the runnable does not pull it back to the playing
     * position.
     */
    private boolean checkTouchSeekBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        init();
        adAdmob();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so returning to the screen re-runs the audio setup. The
        // player skips reloading when the path is unchanged.
        if("".equals(mp3_path)){
            llMp3.setVisibility(View.GONE);
        }else {
            initMp3();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clear Handler thread
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Init
     */
    private void init(){
        // Kept for the gift intent and the progress dialog, which need a Context.
        context = this;
        title = getIntent().getStringExtra(Utils.INTENT_TITLE_DETAIL);
        subtitle = getIntent().getStringExtra(Utils.INTENT_SUBTITLE_DETAIL);
        pubDate = getIntent().getStringExtra(Utils.INTENT_PUBDATE_DETAIL);
        author = getIntent().getStringExtra(Utils.INTENT_AUTHOR_DETAIL);
        duration = getIntent().getStringExtra(Utils.INTENT_DURATION_DETAIL);
        // An empty string means the item has no audio. onResume compares against it to hide the
        // player bar.
        mp3_path = getIntent().getStringExtra(Utils.INTENT_MP3_PATH_DETAIL);
        mp4_path = getIntent().getStringExtra(Utils.INTENT_MP4_PATH_DETAIL);
        content = getIntent().getStringExtra(Utils.INTENT_CONTENT_DETAIL);
        ivBack = findViewById(R.id.ivBack);
        ivLike = findViewById(R.id.ivLike);
        ivGift = findViewById(R.id.ivGift);
        tvTitle = findViewById(R.id.tvTitle);
        tvCurrent = findViewById(R.id.tvCurrent);
        tvDuration = findViewById(R.id.tvDuration);
        wv = findViewById(R.id.wv);
        llMp3 = findViewById(R.id.llMp3);
        sb = findViewById(R.id.sb);
        ivPlayPause = findViewById(R.id.ivPlayPause);

        // Load content
        wv.getSettings().setJavaScriptEnabled(true);
        // Empty content shows the launcher icon stretched to fill the view instead of a blank
        // page.
        if("".equals(content)){
            wv.loadDataWithBaseURL("", "<html><img style=\"width:100%; height:100%\" src=\"file:///android_res/mipmap/ic_launcher.png\"/></html>", "text/html", "UTF-8", "");
        }else {
            wv.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        }


        // Set title toolbar
        tvTitle.setText(title);

        // Back
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Like
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A market: URI for this app's own package, which opens its store page. The
                // NEW_TASK flag starts it as a separate task.
                Intent mIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);

                // Event Log firebase via Google Analytics
                logEvent(AnalyticsEvent.EVENT_LIKE);
            }
        });

        // Gift
        ivGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ActivityGift.class));
            }
        });

    }



    /**
     * Init Mp3
     */
    private void initMp3(){
        // Returns the same instance on every call, creating it and its MediaPlayer only the first
        // time.
        managerPlayMp3 = ManagerPlayMp3.getInstanceMediaPlayer();

        // Preparing blocks until the source is ready, so it runs in the background behind a dialog
        // the user cannot cancel.
        AsynctaskMp3 asynctask = new AsynctaskMp3(context);
        asynctask.execute();
    }

    /**
     * Non-static inner class, so it reads the outer activity's mp3_path, views, handler and player
     * directly.
     */
    public class AsynctaskMp3 extends AsyncTask<Void, Void, Void> {
        private Context context;

        // Progress dialog
        private ProgressDialog progressDialog;

        public AsynctaskMp3(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Prepare Mp3
            managerPlayMp3.prepareMediaPlayer(mp3_path);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();
            // change Duration on view
            tvDuration.setText(Utils.milliSecondsToTimer(managerPlayMp3.getDuration()));
            // Change image playpause
            ivPlayPause.setImageResource(R.drawable.pause_mp3);
            // change max seekbar
            sb.setMax(managerPlayMp3.getDuration());
            // Clears any drag flag left from an earlier load so the runnable resumes moving the
            // thumb.
            checkTouchSeekBar = false;

            // Run handler to update current time Mp3, unless the screen was left while loading: then
            // onPause has already run and onResume posts it after loading again.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                mHandler.postDelayed(runnable, 1000);
            }

            // Update Current time Mp3
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Change current time on view
                    tvCurrent.setText(Utils.milliSecondsToTimer(seekBar.getProgress()));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // While dragging, keep the runnable from updating the seek bar
                    checkTouchSeekBar = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Update current time Mp3
                    managerPlayMp3.setCurrent(seekBar.getProgress());

                    // after drag ok
                    checkTouchSeekBar = false;
                }
            });

            // PlayPause
            ivPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Event Log firebase via Google Analytics
                    Bundle bundle = new Bundle();
                    // Built before the branch so the play and pause events carry the same
                    // parameter.
                    bundle.putString(AnalyticsEvent.PARAM_ACTIVITY, nameClass);

                    // Check state play
                    if(managerPlayMp3.checkMp3IsRunning()){
                        // Change Image play
                        ivPlayPause.setImageResource(R.drawable.play_mp3);
                        // Pause Mp3
                        managerPlayMp3.actionPause();
                        // Stop progressbar
                        mHandler.removeCallbacks(runnable);

                        // Event Log firebase via Google Analytics
                        /**
                         * Pause Mp3
                         */
                        MainActivity.analyticsEvent.logEvent(AnalyticsEvent.EVENT_PAUSE_MP3, bundle);
                    }else {
                        // Change Image pause
                        ivPlayPause.setImageResource(R.drawable.pause_mp3);
                        // Play Mp3
                        managerPlayMp3.actionPlay();
                        // Start progressbar updates
                        mHandler.postDelayed(runnable, 1000);

                        // Event Log firebase via Google Analytics
                        /**
                         * Play Mp3
                         */
                        MainActivity.analyticsEvent.logEvent(AnalyticsEvent.EVENT_PLAY_MP3, bundle);
                    }
                }
            });
        }
    }



    /**
     * Runnable update seek bar
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While dragging, the thumb update is skipped but the runnable still reposts itself
            // below.
            if(!checkTouchSeekBar){
                sb.setProgress(managerPlayMp3.getCurrent());
            }
            Utils.Loge(nameClass, managerPlayMp3.getCurrent() + "");

            // Reposts itself every 1000 ms, so polling continues until removeCallbacks runs in
            // onPause or on a pause click.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Ad admob
     */
    private void adAdmob(){
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    /**
     * Event Google Analytics
     * @param action_event
     */
    private void logEvent(String action_event) {
        // Same bundle shape as the play and pause events, with only the activity parameter.
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvent.PARAM_ACTIVITY, nameClass);

        MainActivity.analyticsEvent.logEvent(action_event, bundle);
    }
}
