/*
 * Parses a JSON array of categories into Items, each with a name and a list of children. Each
 * child holds an mp3 path, its text and an expand flag that starts false.
 */
package renbera.davidoyedepo.dailydevotional.gift;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppObject {
    public List<Item> list_news;

    public AppObject(String jsonString) throws JSONException {
        list_news = new ArrayList<>();

        // Throws JSONException if the string is not a JSON array, and the constructor passes it on
        // to the caller.
        JSONArray jsonArrayItem = new JSONArray(jsonString);
        for (int i = 0; i < jsonArrayItem.length(); i++) {
            list_news.add(new Item(jsonArrayItem.getJSONObject(i)));
        }
    }

    public class Item {
        public String name;
        public List<ItemChild> lstItemChilds;

        public Item(JSONObject jsonItem) throws JSONException {
            lstItemChilds = new ArrayList<>();

            // A missing or JSON-null name becomes the empty string instead of failing.
            name = jsonItem.isNull("name") ? "" : jsonItem.getString("name");

            // Unlike name, a missing "list" array throws, which stops the whole parse.
            JSONArray jsonList = jsonItem.getJSONArray("list");
            for (int i = 0; i < jsonList.length(); i++) {
                JSONObject jsonItemChild = jsonList.getJSONObject(i);
                lstItemChilds.add(new ItemChild(jsonItemChild));
            }
        }

        public class ItemChild {
            public String mp3_path;
            public boolean expand;
            public String text;

            public ItemChild(JSONObject jsonItemChild) throws JSONException {
                mp3_path = jsonItemChild.isNull("mp3_path") ? "" : jsonItemChild.getString("mp3_path");
                text = jsonItemChild.isNull("text") ? "" : jsonItemChild.getString("text");

                // expand is view state for the UI and is never read from the JSON.
                expand = false;
            }
        }
    }
}
