/*
 * Wraps one private preferences file for three values: a string key, a saved position string and
 * the time the last interstitial was shown. Each saver edits and commits a single entry; each
 * getter falls back to a default when nothing has been stored.
 */
package renbera.davidoyedepo.dailydevotional;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {
    public String SAVE_POSITION = "SAVE_POSITION";
    public String SAVE_NAME = "save_file";
    public String KEY = "hash_value";
    private String LAST_TIME_SHOW_INTERSTITIAL = "last_time_show_interstitial";
    private String nameClass = this.getClass().getSimpleName();
    private Context context;
    private SharedPreferences savefile;
    /**
     * The file is opened once here; other instances using the same file name read and write the
     * same stored values.
     */
    public MySharedPreference(Context context){
        this.context = context;
        savefile = context.getSharedPreferences(SAVE_NAME,Context.MODE_PRIVATE);
    }
    public void saveKey(String key){
        SharedPreferences.Editor editor = savefile.edit();
        editor.putString(KEY, key); //key "hash_value"
        // commit writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }
    public String getKey(String defaultKey){
        // Returns the default argument when no key has been saved yet.
        return savefile.getString(KEY, defaultKey);
    }

    public void savePosition(String strPosition){
        SharedPreferences.Editor editor = savefile.edit();
        editor.putString(SAVE_POSITION, strPosition);
        editor.commit();
    }
    public String getPosition(String defaultPosition){
        return savefile.getString(SAVE_POSITION,defaultPosition);
    }
    public void saveLastTimeShowInterstitial(long lastTime){
        SharedPreferences.Editor editor = savefile.edit();
        editor.putLong(LAST_TIME_SHOW_INTERSTITIAL, lastTime);
        editor.commit();
    }
    public long getLastTimeShowInterstitial(){
        // Defaults to 0 before the first save, so the first delta in showInterstitial equals the
        // full current time.
        return savefile.getLong(LAST_TIME_SHOW_INTERSTITIAL,0);
    }
}
