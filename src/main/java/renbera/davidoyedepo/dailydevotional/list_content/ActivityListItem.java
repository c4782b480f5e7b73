/*
 * Loads an RSS feed off the main thread and lists its entries by title. onCreate reads the screen
 * title and the feed url from the intent and starts LoadFeedAsynctask, which shows a
 * non-cancelable progress dialog, opens the url and passes the stream to parseFeed. parseFeed
 * turns each item into a Bundle whose keys are ActivityDetail's extras; onPostExecute lists their
 * titles and hands the tapped Bundle to ActivityDetail whole. When loading or parsing throws, the
 * activity finishes with a toast instead.
 */
package renbera.davidoyedepo.dailydevotional.list_content;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import renbera.davidoyedepo.dailydevotional.R;
import renbera.davidoyedepo.dailydevotional.Utils;
import renbera.davidoyedepo.dailydevotional.content_detail.ActivityDetail;

/**
 * Lists the entries of the RSS feed at the item's url. Each entry is kept as the extras that
 * ActivityDetail reads, "" where the feed has none.
 */
public class ActivityListItem extends AppCompatActivity {
    private String nameClass = getClass().getSimpleName();
    private Context context;
    private TextView tvTitle;
    private ListView lvItem;
    /**
     * Read in onCreate and used by the background task, so it must be set before the task
     * executes.
     */
    private String url;

    // Feed tag, then the extra it fills. "description" stands in for the content when the entry
    // has no content:encoded.
    private static final String[][] TAGS = {
            {"title", Utils.INTENT_TITLE_DETAIL},
            {"itunes:subtitle", Utils.INTENT_SUBTITLE_DETAIL},
            {"pubDate", Utils.INTENT_PUBDATE_DETAIL},
            {"itunes:author", Utils.INTENT_AUTHOR_DETAIL},
            {"itunes:duration", Utils.INTENT_DURATION_DETAIL},
            {"content:encoded", Utils.INTENT_CONTENT_DETAIL},
            {"description", "description"}};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_item);

        tvTitle = findViewById(R.id.tvTitle);
        lvItem = findViewById(R.id.lvItem);
        context = this;
        tvTitle.setText(getIntent().getStringExtra(Utils.INTENT_NAME_DETAIL));
        url = getIntent().getStringExtra(Utils.INTENT_URL_DETAIL);

        // The task is an inner class, so it reads this activity's url and fills this activity's
        // lvItem.
        LoadFeedAsynctask loadFeedAsynctask = new LoadFeedAsynctask(context);
        loadFeedAsynctask.execute();
    }

    /**
     * Reads every item of the feed into a Bundle of ActivityDetail's extras.
     */
    private List<Bundle> parseFeed(InputStream inputStream) throws Exception {
        List<Bundle> out = new ArrayList<>();
        Bundle entry = null;
        XmlPullParser parser = Xml.newPullParser();
        // Names keep their prefix, as in TAGS.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(inputStream, null);

        // The loop walks every pull event; entry is non-null only between an item's start and end
        // tags, so tags outside items, such as the channel's own title, fill nothing.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG && "item".equals(tag)) {
                // Every key starts as "" so a missing field reads as empty rather than null; an
                // entry with no itunes:subtitle gives "" for the subtitle extra.
                entry = new Bundle();
                for (String[] pair : TAGS) {
                    entry.putString(pair[1], "");
                }
                entry.putString(Utils.INTENT_MP3_PATH_DETAIL, "");
                entry.putString(Utils.INTENT_MP4_PATH_DETAIL, "");
            } else if (event == XmlPullParser.START_TAG && entry != null && "enclosure".equals(tag)) {
                String type = parser.getAttributeValue(null, "type");
                // A type starting with "video", as in "video/mp4", sends the url to the mp4 extra;
                // any other type, or none, sends it to the mp3 extra. A later enclosure of the
                // same kind overwrites an earlier one.
                boolean video = type != null && type.startsWith("video");
                entry.putString(video ? Utils.INTENT_MP4_PATH_DETAIL : Utils.INTENT_MP3_PATH_DETAIL,
                        parser.getAttributeValue(null, "url"));
            } else if (event == XmlPullParser.START_TAG && entry != null) {
                for (String[] pair : TAGS) {
                    if (pair[0].equals(tag)) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, which the loop's next() then moves past.
                        entry.putString(pair[1], parser.nextText());
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "item".equals(tag)) {
                // The "description" key only holds the text: it is removed so it never reaches
                // ActivityDetail, and it becomes the content only when content:encoded left ""
                // behind.
                String description = entry.getString("description");
                entry.remove("description");
                if ("".equals(entry.getString(Utils.INTENT_CONTENT_DETAIL))) {
                    entry.putString(Utils.INTENT_CONTENT_DETAIL, description);
                }
                out.add(entry);
                // Cleared so that tags after this item are ignored until the next item starts.
                entry = null;
            }
        }

        return out;
    }

    public class LoadFeedAsynctask extends AsyncTask<Void, Void, List<Bundle>> {
        private ProgressDialog progressDialog;
        private Context context;

        public LoadFeedAsynctask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<Bundle> doInBackground(Void... params) {
            try {
                InputStream inputStream = new URL(url).openStream();
                try {
                    return parseFeed(inputStream);
                } finally {
                    // The stream is closed whether parsing returns or throws.
                    inputStream.close();
                }
            } catch (Exception e) {
                Utils.Loge(nameClass, "Exception: " + e.toString());

                // null, not an empty list, marks failure for onPostExecute; a feed with no items
                // gives an empty list and so an empty screen.
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<Bundle> listEntry) {
            super.onPostExecute(listEntry);
            progressDialog.dismiss();

            if (listEntry == null) {
                finish();
                Toast.makeText(context, "we are updating, please try again later", Toast.LENGTH_LONG).show();
            } else {
                // Titles are collected in entry order, so a row's position indexes the same Bundle
                // in listEntry.
                List<String> listTitle = new ArrayList<>();
                for (Bundle entry : listEntry) {
                    listTitle.add(entry.getString(Utils.INTENT_TITLE_DETAIL));
                }
                lvItem.setAdapter(new ArrayAdapter<>(context, R.layout.item_list, R.id.tvTitle, listTitle));
                lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent it = new Intent(context, ActivityDetail.class);
                        // putExtras copies every key of the entry, both media paths included, into
                        // the intent.
                        it.putExtras(listEntry.get(position));
                        startActivity(it);
                    }
                });
            }
        }
    }
}
