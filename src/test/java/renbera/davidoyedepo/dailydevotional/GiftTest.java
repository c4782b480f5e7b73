/*
 * Robolectric tests for the gift screen opened from home: the order of its RecyclerView, drag and
 * swipe through SimpleItemTouchHelperCallback, the child list and detail a row leads to, its
 * toolbar buttons, and the failure when a saved order names an item that is not there. The
 * callback is built by hand on the list's adapter and its methods are called directly in place of
 * touch gestures.
 */
package renbera.davidoyedepo.dailydevotional;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renbera.davidoyedepo.dailydevotional.content_detail.ActivityDetail;
import renbera.davidoyedepo.dailydevotional.gift.ActivityGift;
import renbera.davidoyedepo.dailydevotional.gift.AdapterItem;
import renbera.davidoyedepo.dailydevotional.gift.ItemTouchHelperAdapter;
import renbera.davidoyedepo.dailydevotional.gift.SimpleItemTouchHelperCallback;
import renbera.davidoyedepo.dailydevotional.gift.list.ActivityListItemChild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /** Home's gift button, then the list once loaded and laid out. */
    private RecyclerView openGift() throws Exception {
        MainActivity home = Host.home();
        home.findViewById(R.id.ivGift).performClick();
        ActivityGift gift = Host.follow(home, ActivityGift.class);
        final RecyclerView rv = gift.rv;
        // Waits until the gift data has been loaded and the adapter set.
        Host.waitFor(() -> rv.getAdapter() != null);
        // Without measure and layout no view holders are bound and row returns null; the 480 by
        // 800 area must hold every row for names to work.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static AdapterItem.MyViewHolder row(RecyclerView rv, int position) {
        // Holders exist only for laid-out rows, so this depends on openGift's layout.
        return (AdapterItem.MyViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(row(rv, i).tvTitle.getText().toString());
        }
        return names;
    }

    @Test
    public void aDragReordersTheListAndTheNextOpenKeepsIt() throws Exception {
        RecyclerView rv = openGift();
        assertEquals(Arrays.asList("Morning Prayers", "Evening Reflections", "Short Readings"), names(rv));

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) rv.getAdapter());
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT), callback.getMovementFlags(rv, row(rv, 0)));
        // Moves row 0 to position 2: the first item goes to the end and the other two move up by
        // one.
        callback.onMove(rv, row(rv, 0), row(rv, 2));

        // A fresh openGift builds a new ActivityGift, so the new order must have been saved and
        // read back.
        assertEquals(Arrays.asList("Evening Reflections", "Short Readings", "Morning Prayers"), names(openGift()));
    }

    @Test
    public void aSwipeRemovesTheRow() throws Exception {
        RecyclerView rv = openGift();
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) rv.getAdapter()).onSwiped(row(rv, 0), ItemTouchHelper.LEFT);
        // Lays out again so the rows are rebound after the removal.
        rv.layout(0, 0, 480, 800);
        assertEquals(Arrays.asList("Evening Reflections", "Short Readings"), names(rv));
    }

    @Test
    public void aRowListsItsChildrenAndAChildOpensDetail() throws Exception {
        RecyclerView rv = openGift();
        row(rv, 0).rlItemNews.performClick();
        // The RecyclerView's context is the ActivityGift that started the child list.
        ActivityListItemChild child = Host.follow((android.app.Activity) rv.getContext(), ActivityListItemChild.class);
        assertEquals("Morning Prayers", ((TextView) child.findViewById(R.id.tvTitle)).getText().toString());
        ListView lvItem = child.findViewById(R.id.lvItem);
        assertEquals(2, lvItem.getAdapter().getCount());

        lvItem.performItemClick(null, 0, 0);
        Intent detail = Host.next(child, ActivityDetail.class);
        // The title is the parent row's name and the content is the first child's text.
        assertEquals("Morning Prayers", detail.getStringExtra(Utils.INTENT_TITLE_DETAIL));
        assertEquals("A prayer for a calm start to the day.", detail.getStringExtra(Utils.INTENT_CONTENT_DETAIL));
        assertEquals("http://localhost:8093/morning.mp3", detail.getStringExtra(Utils.INTENT_MP3_PATH_DETAIL));
        lvItem.performItemClick(null, 1, 0);
        // The second child has no mp3, so its path arrives as "".
        assertEquals("", Host.next(child, ActivityDetail.class).getStringExtra(Utils.INTENT_MP3_PATH_DETAIL));
    }

    @Test
    public void toolbarGoesBackRatesAndShowsMoreApps() throws Exception {
        ActivityGift gift = (ActivityGift) openGift().getContext();
        gift.findViewById(R.id.ivLike).performClick();
        assertEquals("market://details?id=renbera.davidoyedepo.dailydevotional", shadowOf(gift).getNextStartedActivity().getDataString());
        gift.findViewById(R.id.ivMore).performClick();
        // ivMore opens a store search for the publisher's apps.
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(gift).getNextStartedActivity().getDataString());
        gift.findViewById(R.id.ivBack).performClick();
        assertTrue(gift.isFinishing());
    }

    @Test
    public void aSavedOrderNamingAMissingItemEndsWithToast() throws Exception {
        MainActivity home = Host.home();
        // Saves an order that names an item the gift data does not hold, so the gift screen
        // finishes with the update toast instead of listing.
        new MySharedPreference(home).savePosition("Gone,,,Morning Prayers");
        home.findViewById(R.id.ivGift).performClick();
        final ActivityGift gift = Host.follow(home, ActivityGift.class);
        Host.waitFor(() -> gift.isFinishing());
        assertEquals("we are updating, please try again later", ShadowToast.getTextOfLatestToast());
    }
}
