/*
 * Parses a JSON string into key metadata, where hash_value is required and a missing key or bad
 * JSON throws JSONException to the caller.
 */
package renbera.davidoyedepo.dailydevotional.sec;

import org.json.JSONException;
import org.json.JSONObject;

import renbera.davidoyedepo.dailydevotional.Utils;

public class ModelKey {

    public String hash_value,description,author_description,developer_name;

    public ModelKey(String json) throws JSONException {
        JSONObject jsonObject=new JSONObject(json);
        this.hash_value=jsonObject.getString("hash_value");
        // isNull is true both for an absent key and for a JSON null, so each optional field stays
        // null in either case.
        if(!jsonObject.isNull("description"))
     this.description=jsonObject.getString("description");

        if(!jsonObject.isNull("author_description"))
            this.author_description=jsonObject.getString("author_description");

        if(!jsonObject.isNull("developer_name"))
            this.developer_name=jsonObject.getString("developer_name");

        // This writes a static field on Utils, so each ModelKey built with str_remove replaces the
        // value for every reader of that field.
        if(!jsonObject.isNull("str_remove"))
            Utils.strRemove=jsonObject.getString("str_remove");
    }


}
