/*
 * RecyclerView scroll listener that drives paging and also hides or shows controls; subclasses
 * implement onLoadMore, onHide and onShow. When a Paging object is given, it waits until the item
 * count grows past the count recorded at the last request. It then asks for the next page once the
 * end of the list is near, unless paging has ended. Separately, it adds up vertical scroll in the
 * toggling direction and fires onHide or onShow when the total passes threshold.
 */
package app.feed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.util.Paging;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;
    public Paging paging;
    public int threshold = 40;
    public int scrolledDistance = 0;
    public boolean controlsVisible = true;
    public int previousTotal = 0;
    /**
     * Starts true, so nothing is requested until the first items arrive and the count exceeds
     * zero.
     */
    public boolean loading = true;
    public int page = 1;

    public EndlessRecyclerViewScrollListener(final LinearLayoutManager layoutManager, final Paging paging, final int threshold){
        this.layoutManager = layoutManager;
        this.paging = paging;
        this.threshold = threshold;
    }

    // Called when the list is scrolled
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        if (this.paging != null){
            final int visibleItemCount = recyclerView.getChildCount();
            final int totalItemCount = this.layoutManager.getItemCount();
            final int firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();

            if ( this.loading && totalItemCount > this.previousTotal ) {
                this.loading = false;
                this.previousTotal = totalItemCount;
            }

            // With 20 items, 6 children and the first visible item at position 12, 20 - 6 = 14 ≤
            // 14, so the next page is requested.
            if ( !loading && ( totalItemCount - visibleItemCount ) <= ( firstVisibleItem + 2 ) ) {
                // The page advances and loading turns true even when paging has ended, so no
                // further request happens until the item count grows again.
                this.page++;
                if (!paging.getEnded()) {
                    onLoadMore(page);
                }
                this.loading = true;
            }
        }

        if(scrolledDistance > threshold && controlsVisible){
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if(scrolledDistance < -threshold && !controlsVisible){
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only scroll that would toggle the controls is added: down while they are shown, up while
        // they are hidden. With threshold 40, three 15-pixel scrolls down reach 45, and the next
        // call hides the controls.
        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onLoadMore(final int page);

}
