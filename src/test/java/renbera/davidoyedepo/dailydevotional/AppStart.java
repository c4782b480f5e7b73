package renbera.davidoyedepo.dailydevotional;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feedserver.FeedServer;

/**
 * The app's start on its host (README): starts the feed stand-in, builds MainActivity through its
 * lifecycle under Robolectric and prints what the home screen shows. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FeedServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println("== " + text(activity.findViewById(R.id.tvNameApp)));
        System.out.println("\"" + text(activity.findViewById(R.id.tvDescription)) + "\" ("
                + text(activity.findViewById(R.id.tvDescriptionAuthor)) + ")");
        ExpandableListView lvExp = activity.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = lvExp.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            System.out.println(text(adapter.getGroupView(group, true, null, lvExp)));
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                System.out.println("  - " + text(adapter.getChildView(group, child, false, null, lvExp)));
            }
        }
    }

    private static CharSequence text(Object view) {
        return ((TextView) view).getText();
    }
}
