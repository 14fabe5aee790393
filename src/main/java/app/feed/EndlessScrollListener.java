/*
 * AbsListView scroll listener that calls onLoadMore when the last item comes within
 * visibleThreshold of the screen. After each request it waits until the list grows past its
 * recorded size. currentPage then increments, so the first data sets page 1 and the next request
 * asks for page 2. A shrinking list lowers the recorded size, and an empty list waits for new
 * items again.
 */
package app.feed;

import android.content.Context;
import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    public int visibleThreshold = 10;
    public int currentPage = 0;
    public int previousTotal = 0;
    public boolean loading = true;

    public EndlessScrollListener ( final Context context, final int visibleThreshold ) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScroll ( final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount ) {
        if ( totalItemCount < this.previousTotal ) {
            this.previousTotal = totalItemCount;
            if ( totalItemCount == 0 ) {
                this.loading = true;
            }
        }
        if ( this.loading && totalItemCount > this.previousTotal ) {
            this.loading = false;
            this.previousTotal = totalItemCount;
            this.currentPage++;
        }
        // With 30 items, 8 visible, the first visible at 12 and a threshold of 10, 22 ≤ 22
        // triggers a request.
        if ( !this.loading && ( totalItemCount - visibleItemCount ) <= ( firstVisibleItem + this.visibleThreshold ) ) {
            this.onLoadMore(this.currentPage + 1, totalItemCount);
            this.loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {}

    public abstract void onLoadMore(final int page, final int totalItemsCount);

}
