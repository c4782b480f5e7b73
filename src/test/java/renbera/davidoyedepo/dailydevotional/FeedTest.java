/*
 * Robolectric tests that drive the app from its home screen through the feed list into
 * ActivityDetail, checking the extras built from each feed entry, the failure toast, and the mp3
 * player's play, pause, seek and retry behaviour. Host starts the feed server and the home
 * activity, Host.follow and Host.next check and follow each started intent, and Host.waitFor idles
 * the main looper while the feed loads on a background thread. The feed these tests read has three
 * entries: one with content and an mp3, one with a video and only a description, and one with no
 * media.
 */
package renbera.davidoyedepo.dailydevotional;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import renbera.davidoyedepo.dailydevotional.content_detail.ActivityDetail;
import renbera.davidoyedepo.dailydevotional.content_detail.ManagerPlayMp3;
import renbera.davidoyedepo.dailydevotional.gift.ActivityGift;
import renbera.davidoyedepo.dailydevotional.list_content.ActivityListItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * The mp3 url of feed entry 0; tests register media info for it so the shadow player can load
     * it.
     */
    private static final String MP3 = "http://localhost:8093/morning-light.mp3";

    /** Home, the config's feed item, then a tap on the feed entry at position. */
    private Intent openEntry(int position) throws Exception {
        MainActivity home = Host.home();
        ((ExpandableListView) home.findViewById(R.id.lvExp)).performItemClick(null, 1, 0);
        ActivityListItem list = Host.follow(home, ActivityListItem.class);
        // The dialog is already up, since onPreExecute runs before the background load.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        final ListView lvItem = list.findViewById(R.id.lvItem);
        // The adapter is set only in onPostExecute, so this waits out the network read and the
        // parse.
        Host.waitFor(() -> lvItem.getAdapter() != null);

        assertEquals("Daily Podcast", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3, lvItem.getAdapter().getCount());
        // onPostExecute dismisses the dialog before listing the entries.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        lvItem.performItemClick(null, position, 0);
        // Returns the ActivityDetail intent without starting it, so tests can read its extras or
        // build the activity from it.
        return Host.next(list, ActivityDetail.class);
    }

    @Test
    public void feedEntryOpensDetailWithItsFields() throws Exception {
        Intent detail = openEntry(0);
        assertEquals("Morning Light", detail.getStringExtra(Utils.INTENT_TITLE_DETAIL));
        assertEquals("A reading for the start of the day", detail.getStringExtra(Utils.INTENT_SUBTITLE_DETAIL));
        assertEquals("Mon, 07 Dec 2026 06:00:00 GMT", detail.getStringExtra(Utils.INTENT_PUBDATE_DETAIL));
        assertEquals("The Reading Team", detail.getStringExtra(Utils.INTENT_AUTHOR_DETAIL));
        assertEquals("05:00", detail.getStringExtra(Utils.INTENT_DURATION_DETAIL));
        assertEquals(MP3, detail.getStringExtra(Utils.INTENT_MP3_PATH_DETAIL));
        assertEquals("", detail.getStringExtra(Utils.INTENT_MP4_PATH_DETAIL));
        // content:encoded is kept as its raw markup text.
        assertEquals("<p>Start the day slowly and give thanks for it.</p>", detail.getStringExtra(Utils.INTENT_CONTENT_DETAIL));
    }

    @Test
    public void entryWithoutContentOrAudioGivesDescriptionAndVideo() throws Exception {
        Intent detail = openEntry(1);
        // This entry has no content:encoded, so its description fills the content, and its
        // enclosure is a video, so the mp3 extra stays "".
        assertEquals("Put the day down and rest.", detail.getStringExtra(Utils.INTENT_CONTENT_DETAIL));
        assertEquals("http://localhost:8093/evening-rest.mp4", detail.getStringExtra(Utils.INTENT_MP4_PATH_DETAIL));
        assertEquals("", detail.getStringExtra(Utils.INTENT_MP3_PATH_DETAIL));
        assertEquals("", detail.getStringExtra(Utils.INTENT_SUBTITLE_DETAIL));
    }

    @Test
    public void feedThatCannotLoadEndsWithToast() throws Exception {
        Intent intent = new Intent(Host.home(), ActivityListItem.class)
                .putExtra(Utils.INTENT_URL_DETAIL, "http://localhost:8093/missing.xml");
        final ActivityListItem list = Robolectric.buildActivity(ActivityListItem.class, intent).setup().get();
        Host.waitFor(() -> list.isFinishing());
        assertEquals("we are updating, please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailPlaysPausesAndSeeksTheMp3() throws Exception {
        // MediaInfo gives a 300000 ms duration and no preparation delay; 300000 ms is shown as
        // "5:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(300000, 0));
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, openEntry(0)).setup().get();
        final TextView tvDuration = detail.findViewById(R.id.tvDuration);
        Host.waitFor(() -> "5:00".equals(tvDuration.getText().toString()));
        ImageView ivPlayPause = detail.findViewById(R.id.ivPlayPause);
        SeekBar sb = detail.findViewById(R.id.sb);
        ManagerPlayMp3 player = ManagerPlayMp3.getInstanceMediaPlayer();
        assertTrue(player.checkMp3IsRunning());
        assertEquals(R.drawable.pause_mp3, shadowOf(ivPlayPause.getDrawable()).getCreatedFromResId());

        // Moves the main looper's clock two seconds on while the mp3 plays; progress and player
        // position are both in milliseconds, hence the floor of 1000.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The seek bar follows the player once a second.
        assertTrue(sb.getProgress() >= 1000 && sb.getProgress() <= player.getCurrent());

        ivPlayPause.performClick();
        assertFalse(player.checkMp3IsRunning());
        assertEquals(R.drawable.play_mp3, shadowOf(ivPlayPause.getDrawable()).getCreatedFromResId());

        // setProgress from code fires no touch callbacks, so the test calls onStopTrackingTouch
        // itself to make the seek happen.
        sb.setProgress(60000);
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        ShadowLooper.idleMainLooper();
        // 60000 ms is shown as "1:00".
        assertEquals(60000, player.getCurrent());
        assertEquals("1:00", ((TextView) detail.findViewById(R.id.tvCurrent)).getText().toString());

        ivPlayPause.performClick();
        assertTrue(player.checkMp3IsRunning());
        assertEquals(R.drawable.pause_mp3, shadowOf(ivPlayPause.getDrawable()).getCreatedFromResId());
    }

    private ActivityController<ActivityDetail> detailPlaying(String mp3) {
        // Builds a detail with only an mp3 path and empty content, without going through the feed.
        return Robolectric.buildActivity(ActivityDetail.class, new Intent()
                .putExtra(Utils.INTENT_MP3_PATH_DETAIL, mp3).putExtra(Utils.INTENT_CONTENT_DETAIL, "")).setup();
    }

    @Test
    public void leavingTheDetailWhileTheMp3LoadsStopsTheSeekBarUntilItComesBack() {
        String mp3 = "http://localhost:8093/evening.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(300000, 0));
        List<Runnable> loads = new ArrayList<>();
        // Background tasks are queued in loads instead of run, so the test decides when each mp3
        // load happens.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<ActivityDetail> detail = detailPlaying(mp3);
        SeekBar sb = detail.get().findViewById(R.id.sb);
        detail.pause();
        // The first load runs only after pause; three seconds later the bar is still at 0.
        loads.remove(0).run();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, sb.getProgress());

        detail.resume();
        // Resuming queued a second load; once it runs, the bar starts moving again.
        loads.remove(0).run();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(sb.getProgress() >= 1000);
    }

    @Test
    public void anMp3ThatFailedToLoadIsLoadedOnTheNextTry() throws Exception {
        String mp3 = "http://localhost:8093/noon.mp3";
        ManagerPlayMp3 player = ManagerPlayMp3.getInstanceMediaPlayer();
        // The first prepare meets the registered IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(mp3), new IOException("no network"));
        player.prepareMediaPlayer(mp3);

        // Clearing the shadow state drops the exception; the second prepare with the same path
        // must load the mp3 rather than treat it as already handled.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(300000, 0));
        player.prepareMediaPlayer(mp3);
        assertTrue(player.checkMp3IsRunning());
        assertEquals(300000, player.getDuration());
    }

    @Test
    public void detailWithoutMp3HidesThePlayerAndWiresItsButtons() throws Exception {
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, openEntry(2)).setup().get();
        // Entry 2 has no enclosure, so its mp3 path is "" and the player row is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.llMp3).getVisibility());
        assertEquals("Quiet Words", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("<p>Few words, kindly meant, go a long way.</p>",
                shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data);

        detail.findViewById(R.id.ivLike).performClick();
        // ivLike opens the store page for the app's package.
        assertEquals("market://details?id=renbera.davidoyedepo.dailydevotional", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.ivGift).performClick();
        Host.next(detail, ActivityGift.class);
        detail.findViewById(R.id.ivBack).performClick();
        assertTrue(detail.isFinishing());
    }
}
