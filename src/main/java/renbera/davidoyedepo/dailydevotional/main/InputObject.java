/*
 * Parses one JSON string into four social link strings, a list of content groups that each hold
 * their detail entries, and a list of author and text maxims. The constructor walks list_content
 * to build Content objects, whose constructors build Detail objects, and it also maps each Content
 * to its detail list in hashMap. Parse errors are logged, not thrown.
 */
package renbera.davidoyedepo.dailydevotional.main;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputObject {

private String nameClass=this.getClass().getSimpleName();
    public static String ACTION_OPEN_WEB="open_web";
    public static String ACTION_LIST_ITEM="list_item";
    public String facebook;
	public String twitter;
	public String wiki;
	public String instagram;
	public List<Content> list_content;
public List<Maxim> list_maxim;
/**
 * Content does not override equals or hashCode, so a lookup only succeeds with the same object
 * that is stored in list_content.
 */
public HashMap<Content, List<Content.Detail>> hashMap;
/**
 * This is an inner, not static, class, so creating one needs an enclosing InputObject, and
 * creating a Detail in turn needs an enclosing Content.
 */
public	class Content{
public		class Detail{

	public String name_detail;
	public String url,icon,type,action;

    /**
     * Every key is required, and a missing one throws JSONException out through the Content
     * constructor into the catch in the InputObject constructor.
     */
    public Detail(JSONObject jsonObjectDetail) throws JSONException {
        this.name_detail= jsonObjectDetail.getString("name_detail");
        this.icon= jsonObjectDetail.getString("icon");
        this.url= jsonObjectDetail.getString("url");
        this.type= jsonObjectDetail.getString("type");
        this.url= jsonObjectDetail.getString("url");
        this.action= jsonObjectDetail.getString("action");
    }
}
    public String name_content;
    public List<Detail> list_detail;

    public Content(JSONObject jsonObjectContent) throws JSONException {
        this.name_content=jsonObjectContent.getString("name_content");
        this.list_detail=new ArrayList<>();
        JSONArray jsonArray=jsonObjectContent.getJSONArray("list_detail");

        // Details keep the JSON array order, so element i of list_detail matches element i of the
        // input array.
        for(int i=0;i<jsonArray.length();i++){
            Detail object=new Detail(  jsonArray.getJSONObject(i));
            list_detail.add(object);
        }

    }
}

public class Maxim {


    public String author;
    public String content;

    public Maxim(JSONObject maximJsonObject) throws JSONException {
        this.author=maximJsonObject.getString("author");
        this.content=maximJsonObject.getString("content");
    }
}

    public InputObject(String json_str){

        try {
            JSONObject jsonObject=new JSONObject(json_str);
            this.facebook=jsonObject.getString("facebook");
            this.twitter=jsonObject.getString("twitter");
            this.wiki=jsonObject.getString("wiki");
            this.instagram=jsonObject.getString("instagram");
            // Both arrays are fetched before any collection is created, so a missing "maxim" key
            // leaves hashMap, list_content and list_maxim all null.
            JSONArray jsonArray= jsonObject.getJSONArray("list_content");
            JSONArray jsonArrayMaxim=jsonObject.getJSONArray("maxim");
            hashMap=new HashMap<>();
            list_content=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                Content object=new Content(  jsonArray.getJSONObject(i));
                list_content.add(object);
                // The map value is the same list object as the Content's list_detail, not a copy.
                hashMap.put(object,object.list_detail);
            }
            list_maxim=new ArrayList<>();
            for(int i=0;i<jsonArrayMaxim.length();i++){
                Maxim object=new Maxim(  jsonArrayMaxim.getJSONObject(i));
                list_maxim.add(object);

            }
        } catch (Exception e) {
            // Failures are only logged, so fields set before the error keep their values and the
            // rest stay null; for example, a bad third content item leaves two entries in
            // list_content and list_maxim null.
            Log.i(nameClass,"InputObject:"+e.toString());
        }
    }
}
