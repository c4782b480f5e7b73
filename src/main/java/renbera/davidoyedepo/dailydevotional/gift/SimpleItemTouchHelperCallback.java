/*
 * Translates RecyclerView touch gestures into calls on an ItemTouchHelperAdapter: vertical drags
 * become item moves and horizontal swipes become dismissals.
 */
package renbera.davidoyedepo.dailydevotional.gift;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Hands a drag up or down to onItemMove and a swipe left or right to onItemDismiss.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The first argument holds the drag directions and the second the swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Both positions are adapter positions; returning true tells the helper the dragged row
        // now sits at the target's position.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored, so a left swipe and a right swipe both remove the row.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
