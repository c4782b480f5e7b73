package renbera.davidoyedepo.dailydevotional;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: start the app at MainActivity, follow the intents it starts, and let
 * AsyncTasks finish on their own threads.
 */
class Host {

    static MainActivity home() throws Exception {
        FeedServer.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that from asked for, after checking that it is the expected one. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
