package renbera.davidoyedepo.dailydevotional.sec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reads the Base64 form in which the "config" asset is stored.
 */
public class MySecurity {

    public String decodeBase64(String input) {
        return new String(Base64.decode(input, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
