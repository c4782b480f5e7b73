/*
 * Holds constants and static helpers shared by the app's screens. The INTENT_* keys name the
 * extras a list screen fills and the detail screen reads back to show one item. The helpers read a
 * text asset into a string, strip listed markup from text, format a millisecond duration as a
 * clock string, and give the current time and an ad interval read from Firebase Remote Config. All
 * methods are static and keep no state between calls.
 */
package renbera.davidoyedepo.dailydevotional;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class Utils {

    /* Key Encryption and decryption */
    public static String AES_STRING = "AES";
    /**
     * A JCE transformation string in algorithm/mode/padding form: AES in ECB mode with PKCS5
     * padding.
     */
    public static String INSTANCE_CIPHER_STRING = "AES/ECB/PKCS5Padding";
    // Remove character
    public static String strRemove = "<b>,,,</b>"; // Can add more character

    /**
     * Activity
     */
    public static String INTENT_OBJECT = "INTENT_OBJECT";
    /**
     * Activity Detail
     */
    // Intent
    public static String INTENT_NAME_DETAIL = "intent_name_detail";
    public static String INTENT_ICON_DETAIL = "intent_icon_detail";
    // Title Toolbar
    public static String INTENT_TITLE_DETAIL = "intent_title_detail";
    public static String INTENT_SUBTITLE_DETAIL = "intent_subtitle_detail";
    public static String INTENT_PUBDATE_DETAIL = "intent_pubdate_detail";
    // Sub title
    public static String INTENT_TYPE_DETAIL = "intent_type_detail";
    public static String INTENT_AUTHOR_DETAIL = "intent_author_detail";
    public static String INTENT_DURATION_DETAIL = "intent_duration_detail";
    // Social Network
    public static String INTENT_URL_SOCIAL_NETWORK = "url_social_network";
    // URL
    public static String INTENT_URL_DETAIL = "intent_url_detail";
    public static String INTENT_MP3_PATH_DETAIL = "intent_mp3_path_detail";
    public static String INTENT_MP4_PATH_DETAIL = "intent_mp4_path_detail";
    // Content
    public static String INTENT_CONTENT_DETAIL = "intent_content_detail";
    private String nameClass = getClass().getSimpleName();

    /**
     * Methods
     */

    public static String loadStringFromAsset(Context context, String jsonFileName) {
        // Stays null if opening or reading the asset throws, so callers get null rather than an
        // exception.
        String jsonString = null;
        try{
            InputStream inputStream = context.getAssets().open(jsonFileName); // Get file from assets
            // The buffer is sized from available() and filled by one read, then the bytes are
            // decoded as UTF-8.
            int sizeFile = inputStream.available();
            byte[] buffer = new byte[sizeFile];
            inputStream.read(buffer);
            inputStream.close();
            jsonString = new String(buffer,"UTF-8");
        }catch (IOException io){
            Log.e("Utils", io.toString());
            io.printStackTrace();
        }

        return jsonString;
    }

    // Remove character
    public static String removeCharacter(String strInput){
        String strAfter = strInput;
        // Splitting strRemove on ",,," gives the tokens "<b>" and "</b>", and each one is removed
        // wherever it occurs, so "<b>Grace</b> daily" becomes "Grace daily".
        String str[] = strRemove.split(",,,");

        for(int i = 0; i < str.length; i++){
            strAfter = strAfter.replace(str[i], "");
        }

        return strAfter;
    }

    // Format time at Duration Mp3 on view
    public static String milliSecondsToTimer(long milliSeconds) {
        String timerString = "";
        String hourString = "";
        String minuteString = "";
        String secondString = "";

        // Convert total duration into time
        int hours = (int)( milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder, which is always below 3,600,000 and fits an int.
        // Trace for 3,725,000 ms: hours = 1, remainder 125,000 gives minutes = 2, and 125,000 %
        // 60,000 = 5,000 gives seconds = 5.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Hours
        if(hours > 0){
            // The hour part appears only for at least one full hour, so 65,000 ms formats as
            // "1:05".
            hourString = hours + ":";
        }

        // Minutes
        minuteString = minutes + ":";

        // Seconds
        if(seconds < 10){
            // Only seconds are zero-padded, so the 3,725,000 ms example gives "1:2:05".
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }

        timerString = hourString + minuteString + secondString;

        // return timer string
        return timerString;
    }

    // Logging is disabled
    public static void Loge(String nameClass, String aData){
    }

    /**
     * Current time in milliseconds
     */
    public static long getCurrentTime(){
        Date date = new Date();
        // Milliseconds since the Unix epoch.
        long time = date.getTime();

        return time;
    }

    /**
     * Get time limit for Admob to auto open via Remote Config Firebase
     */
    public static long getLimitTime(){
        // Reads the value stored under the "interstitial_frequency" key of the Remote Config
        // singleton.
        long limitTime = FirebaseRemoteConfig.getInstance().getLong("interstitial_frequency");

        return limitTime;
    }
   }
