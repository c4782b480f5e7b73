/*
 * Shows the devotional categories as a reorderable list. onCreate binds the buttons, notes the
 * screen height and starts LoadContentAsynctask, which parses new_data.json off the main thread,
 * builds the shared PositionManager and orders the items by the saved order. Its result either
 * closes the screen with a toast or wires up an adapter and drag helper. The header buttons go
 * back, open this app's store page or list the developer's other apps, and the banner is requested
 * again on each resume.
 */
package renbera.davidoyedepo.dailydevotional.gift;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import renbera.davidoyedepo.dailydevotional.R;
import renbera.davidoyedepo.dailydevotional.Utils;

public class ActivityGift extends AppCompatActivity {

    public RecyclerView rv;
    private Context context;
    private PositionManager positionManager;
    private String nameClass = getClass().getSimpleName();
    private int height;
    private ImageView ivBack, ivLike, ivMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        ivBack = findViewById(R.id.ivBack);
        ivLike = findViewById(R.id.ivLike);
        ivMore = findViewById(R.id.ivMore);
        rv = findViewById(R.id.rv);
        context = this;
        // Passed to the adapter, which makes each row a tenth of this height.
        height = getWindowManager().getDefaultDisplay().getHeight();

        LoadContentAsynctask loadContentAsynctask = new LoadContentAsynctask(context);
        loadContentAsynctask.execute();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:" + getResources().getString(R.string.developer_name)));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen loads a fresh banner.
        adAdmob();
    }

    private void adAdmob() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
    }

    /**
     * Rebuilds the list in the saved name order by looking up each name with getPosition. For
     * example, saved names B,,,A with parsed items [A, B] give [B, A]. Items whose names are not
     * in the saved order are left out. A saved name that matches no item gives index -1, and
     * get(-1) throws, which doInBackground catches and turns into a closed screen. positionManager
     * must already be set.
     */
    private List<AppObject.Item> sapXep(AppObject appObject) {
        String[] lstSapXep = positionManager.str_array_news;
        List<AppObject.Item> out = new ArrayList<>();

        for(int i = 0; i < lstSapXep.length; i++) {
            int index = getPosition(appObject.list_news, lstSapXep[i]);
            out.add(appObject.list_news.get(index));
        }

        return out;
    }

    /**
     * Linear search that returns the first item whose name equals title, or -1 when none does, so
     * with duplicate names the first match is always returned.
     */
    private int getPosition(List<AppObject.Item> lst, String title) {
        int i = 0;
        for (; i < lst.size(); i++) {
            if (title.equals(lst.get(i).name)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Loads and orders the items in the background. It also sets the activity's positionManager
     * field, which onPostExecute then hands to the adapter.
     */
    public class LoadContentAsynctask extends AsyncTask<Void, Void, List<AppObject.Item>> {
        private ProgressDialog progressDialog;
        private Context context;

        public LoadContentAsynctask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCancelable(false);
            // Not cancelable, so the user cannot dismiss it while the JSON is being parsed.
            progressDialog.show();
        }

        @Override
        protected List<AppObject.Item> doInBackground(Void... params) {
            try {
                AppObject appObject = new AppObject(Utils.loadStringFromAsset(context, "new_data.json"));
                // Assigned on the background thread before sapXep, which reads it.
                positionManager = new PositionManager(context, appObject.list_news);

                return sapXep(appObject);
            } catch (Exception e) {
                // Any failure, such as a missing asset, malformed JSON or an unknown saved name,
                // is logged and reported as a null result.
                Utils.Loge(nameClass, "Exception: " + e.toString());

                return null;
            }
        }

        @Override
        protected void onPostExecute(List<AppObject.Item> listItem) {
            super.onPostExecute(listItem);
            progressDialog.dismiss();

            if (listItem == null) {
                // A null result closes the screen. The toast uses the task's context, so it still
                // shows after finish.
                finish();
                Toast.makeText(context, "we are updating, please try again later", Toast.LENGTH_LONG).show();
            } else {
                AdapterItem adapter = new AdapterItem(context, positionManager, listItem, height);
                // The callback forwards drag and swipe gestures to the adapter's onItemMove and
                // onItemDismiss.
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
                touchHelper.attachToRecyclerView(rv);
                rv.setAdapter(adapter);
                rv.setHasFixedSize(false);
                // A one-column grid lays the items out as a plain vertical list.
                rv.setLayoutManager(new GridLayoutManager(context, 1));
            }
        }
    }
}
