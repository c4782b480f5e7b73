package renbera.davidoyedepo.dailydevotional.gift;

/**
 * Callbacks through which a drag-and-swipe helper reports row moves and dismissals.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
