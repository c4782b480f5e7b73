/*
 * Robolectric tests of the home screen and the screens it opens. setUp takes the activity from
 * Host.home() and builds the expected data the way the code under test is fed: it reads the
 * "config" asset, decodes it from Base64 with MySecurity and parses it into an InputObject. Each
 * test then compares what is on screen, or the Intent the activity starts, with that config or
 * with fixed store and feed addresses. The last test checks that an interstitial that never loaded
 * still calls its close listener, so the screen behind it can open.
 */
package renbera.davidoyedepo.dailydevotional;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbera.davidoyedepo.dailydevotional.content_web.ActivityContentWeb;
import renbera.davidoyedepo.dailydevotional.list_content.ActivityListItem;
import renbera.davidoyedepo.dailydevotional.main.InputObject;
import renbera.davidoyedepo.dailydevotional.sec.MySecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity home;
    private InputObject config;

    @Before
    public void setUp() throws Exception {
        home = Host.home();
        // The config is parsed separately from the activity, so the maxim and social-link
        // assertions follow whatever the asset holds.
        config = new InputObject(new MySecurity().decodeBase64(Utils.loadStringFromAsset(home, "config")));
    }

    @Test
    public void homeShowsEveryCategoryExpandedAndTheHourMaxim() {
        ExpandableListView lvExp = home.findViewById(R.id.lvExp);
        assertEquals(2, lvExp.getExpandableListAdapter().getGroupCount());
        assertTrue(lvExp.isGroupExpanded(0) && lvExp.isGroupExpanded(1));
        // The child at group 1, index 1 is the second item of the second category.
        assertEquals("About Meditation", ((InputObject.Content.Detail) lvExp.getExpandableListAdapter().getChild(1, 1)).name_detail);

        // This picks the maxim shown for the current hour: it takes whole hours since the epoch,
        // modulo the number of maxims. For example, at 7,200,000 ms the hour is 2, and with 3
        // maxims the index is 2 % 3 = 2. If the test runs across an hour boundary, this value and
        // the screen can disagree.
        InputObject.Maxim maxim = config.list_maxim.get((int) (System.currentTimeMillis() / 3600000) % config.list_maxim.size());
        assertEquals(maxim.content, ((TextView) home.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(maxim.author, ((TextView) home.findViewById(R.id.tvDescriptionAuthor)).getText().toString());
        // Remote Config's defaults come from res/xml/remote_config_default.xml.
        assertEquals(600000, Utils.getLimitTime());
    }

    @Test
    public void anItemOpensTheFeedListOrTheWebPageByItsAction() {
        ExpandableListView lvExp = home.findViewById(R.id.lvExp);
        // Flat positions: 0 "Listen", 1 its feed item, 2 "Read", 3 its first web item.
        lvExp.performItemClick(null, 1, 0);
        Intent feed = Host.next(home, ActivityListItem.class);
        assertEquals("Daily Podcast", feed.getStringExtra(Utils.INTENT_NAME_DETAIL));
        assertEquals("http://localhost:8093/feed.xml", feed.getStringExtra(Utils.INTENT_URL_DETAIL));
        // The "rss" type and the feed URL on the loopback port 8093 are passed on to the list
        // screen.
        assertEquals("rss", feed.getStringExtra(Utils.INTENT_TYPE_DETAIL));

        lvExp.performItemClick(null, 3, 0);
        ActivityContentWeb web = Host.follow(home, ActivityContentWeb.class);
        assertEquals("https://en.wikipedia.org/wiki/Prayer", shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void rateOpensTheAppInTheStore() {
        home.findViewById(R.id.ivLike).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=renbera.davidoyedepo.dailydevotional", intent.getDataString());
    }

    @Test
    public void socialButtonsOpenTheirPagesFromTheConfig() {
        int[] buttons = {R.id.ivFacebook, R.id.ivTwitter, R.id.ivWiki, R.id.ivInstagram};
        String[] urls = {config.facebook, config.twitter, config.wiki, config.instagram};
        // The buttons and urls arrays are paired by index, so their orders must match.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            ActivitySocialNetwork page = Host.follow(home, ActivitySocialNetwork.class);
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.wbSocialNetwork)).getLastLoadedUrl());
            // Each social page also starts loading its banner ad.
            assertTrue(((AdView) page.findViewById(R.id.adView)).isLoading());
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        home.findViewById(R.id.ivShare).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("https://play.google.com/store/apps/details?id=renbera.davidoyedepo.dailydevotional",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsSearchesThePublisher() {
        home.findViewById(R.id.ivMore).performClick();
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void anInterstitialThatHasNotLoadedLetsTheScreenOpenAtOnce() {
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        final boolean[] closed = {false};
        InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
            @Override
            public void onAdClosed() {
                closed[0] = true;
            }
        });
        // This passes only if onAdClosed runs before showInterstitialAd returns.
        assertTrue(closed[0]);
    }
}
