/*
 * Keeps the user's ordering of category names. It is stored in shared preferences as one string
 * with the names joined by ",,,". The constructor loads the saved order, or builds one from the
 * parsed list when none is saved. saveStringArrayNews applies a move to the array and writes the
 * whole joined string back.
 */
package renbera.davidoyedepo.dailydevotional.gift;

import android.content.Context;

import java.util.List;

import renbera.davidoyedepo.dailydevotional.MySharedPreference;

public class PositionManager {
    private Context context;
    private MySharedPreference mySharedPreference;
    public String[] str_array_news;
    private List<AppObject.Item> lst;
    private String split_str = ",,,";

    public PositionManager(Context context, List<AppObject.Item> lst) {
        this.context = context;
        mySharedPreference = new MySharedPreference(context);
        this.lst = lst;

        getStringArrayNews();
    }

    public void getStringArrayNews() {
        // A null default marks the case where no order has been saved yet.
        String savedPosition = mySharedPreference.getPosition(null);
        if (savedPosition == null) {
            // Assumes at least one item; an empty list throws here.
            String out = lst.get(0).name;
            for(int i = 1; i < lst.size(); i++) {
                out += split_str + lst.get(i).name;
            }

            // A name that itself contains ",,," would split into extra entries and no longer match
            // its item.
            str_array_news = out.split(split_str);
        } else {
            str_array_news = savedPosition.split(split_str);
        }
    }

    public void saveStringArrayNews(int fromPosition, int toPosition) {
        // Moves one entry and shifts the ones between. For example, [A, B, C] with from 0 and to 2
        // becomes [B, C, A], the same result as the adapter's swaps.
        String tmp = str_array_news[fromPosition];

        // move the entry from fromPosition to toPosition
        if (toPosition > fromPosition) {
            for(int i = fromPosition; i < toPosition; i++) {
                str_array_news[i] = str_array_news[i + 1];
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                str_array_news[i] = str_array_news[i -1];
            }
        }
        str_array_news[toPosition] = tmp;

        // save
        String out = str_array_news[0];
        for (int i = 1; i < str_array_news.length; i++) {
            out += split_str + str_array_news[i];
        }
        mySharedPreference.savePosition(out);
    }
}
