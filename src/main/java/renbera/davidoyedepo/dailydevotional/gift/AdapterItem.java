/*
 * Binds the ordered items to rows sized to a tenth of the screen height. Tapping a row opens
 * ActivityListItemChild with the item serialized to JSON by Gson. As the ItemTouchHelperAdapter,
 * it reorders its list on drag and applies the same move to PositionManager so the order survives
 * restarts. Swipes remove rows only from the in-memory list.
 */
package renbera.davidoyedepo.dailydevotional.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import renbera.davidoyedepo.dailydevotional.R;
import renbera.davidoyedepo.dailydevotional.Utils;
import renbera.davidoyedepo.dailydevotional.gift.list.ActivityListItemChild;

public class AdapterItem extends RecyclerView.Adapter<AdapterItem.MyViewHolder> implements ItemTouchHelperAdapter {
    private String nameClass = getClass().getSimpleName();
    private Context context;
    private List<AppObject.Item> lst;
    private int height;
    private PositionManager positionManager;

    public AdapterItem(Context context, PositionManager positionManager, List<AppObject.Item> lst, int height) {
        this.context = context;
        this.positionManager = positionManager;
        this.lst = lst;
        this.height = height;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift the rows in between by one. For example, moving index 1 to 3 in [A,
        // B, C, D] gives [A, C, D, B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(lst, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(lst, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        // save position
        positionManager.saveStringArrayNews(fromPosition, toPosition);
        Utils.Loge(nameClass, "fromPosition: " + fromPosition + "__toPosition: " + toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The removal is not written to PositionManager, so a dismissed item comes back the next
        // time the list loads.
        lst.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gift, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AppObject.Item item = lst.get(position);

        // Sets the row height in pixels, e.g. a 1920 px screen gives 192 px rows.
        holder.rlItemNews.getLayoutParams().height = height / 10;

        holder.tvTitle.setText(item.name);
        holder.rlItemNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, ActivityListItemChild.class);
                Gson gson = new Gson();
                // The item is captured at bind time, and only its JSON form travels in the intent.
                it.putExtra(Utils.INTENT_OBJECT, gson.toJson(item));
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public LinearLayout rlItemNews;

        public MyViewHolder(View view) {
            super(view);
            rlItemNews = view.findViewById(R.id.rlItemNews);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}
