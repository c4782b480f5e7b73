/*
 * Shows one gift item, decoded with Gson from the JSON string in the INTENT_OBJECT extra: its name
 * becomes the title and its children's text becomes the list rows. A tap on a row sends the
 * parent's name, that child's text and its mp3 path to ActivityDetail.
 */
package renbera.davidoyedepo.dailydevotional.gift.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import renbera.davidoyedepo.dailydevotional.R;
import renbera.davidoyedepo.dailydevotional.Utils;
import renbera.davidoyedepo.dailydevotional.content_detail.ActivityDetail;
import renbera.davidoyedepo.dailydevotional.gift.AppObject;

/**
 * Lists the children of the gift item that AdapterItem passes as JSON; a child opens in
 * ActivityDetail.
 */
public class ActivityListItemChild extends AppCompatActivity {
    private String nameClass = getClass().getSimpleName();
    private Context context;
    private TextView tvTitle;
    private ListView lvItem;
    private AppObject.Item item;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_item);

        tvTitle = findViewById(R.id.tvTitle);
        lvItem = findViewById(R.id.lvItem);
        context = this;
        // The extra must hold an AppObject.Item as JSON; the whole item is kept so the click
        // handler can reach the children by position.
        item = new Gson().fromJson(getIntent().getStringExtra(Utils.INTENT_OBJECT), AppObject.Item.class);
        tvTitle.setText(item.name);

        // Rows are added in the order of lstItemChilds, so a row's position is also that child's
        // index, which the click handler relies on.
        List<String> listText = new ArrayList<>();
        for (AppObject.Item.ItemChild child : item.lstItemChilds) {
            listText.add(child.text);
        }
        lvItem.setAdapter(new ArrayAdapter<>(context, R.layout.item_list, R.id.tvTitle, listText));
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppObject.Item.ItemChild child = item.lstItemChilds.get(position);
                Intent it = new Intent(context, ActivityDetail.class);
                // Every child opens under the parent's name rather than a title of its own, and no
                // mp4 path is passed.
                it.putExtra(Utils.INTENT_TITLE_DETAIL, item.name);
                it.putExtra(Utils.INTENT_CONTENT_DETAIL, child.text);
                it.putExtra(Utils.INTENT_MP3_PATH_DETAIL, child.mp3_path);
                startActivity(it);
            }
        });
    }
}
