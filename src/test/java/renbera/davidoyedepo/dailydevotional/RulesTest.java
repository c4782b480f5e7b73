/*
 * Robolectric checks on InputObject parsing and the timer format of Utils.
 */
package renbera.davidoyedepo.dailydevotional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbera.davidoyedepo.dailydevotional.main.InputObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void configParseKeepsCategoriesBeforeOneWithoutItems() {
        InputObject app = new InputObject("{\"facebook\":\"f\",\"twitter\":\"t\",\"wiki\":\"w\",\"instagram\":\"i\","
                + "\"list_content\":[{\"name_content\":\"A\",\"list_detail\":[]},{\"name_content\":\"B\"}],\"maxim\":[]}");
        assertEquals("i", app.instagram);
        // Category "A" has an empty detail list and is kept, but "B" has no list_detail key, so
        // only one category remains.
        assertEquals(1, app.list_content.size());
        // The JSON does hold an empty "maxim" array, yet list_maxim stays null.
        assertNull(app.list_maxim);
    }

    @Test
    public void durationShowsHoursOnlyWhenThereAreSome() {
        // 3,725,000 ms is 3,725 s, or 1 h 2 min 5 s, which gives "1:2:05": the minutes are not
        // padded and the seconds take two digits.
        assertEquals("1:2:05", Utils.milliSecondsToTimer(3725000));
    }
}
