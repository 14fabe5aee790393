/*
 * GridLayoutManager that measures its own content so the RecyclerView can size itself to its
 * items. It measures only the first item of each row or column with unconstrained specs, combines
 * their sizes according to the orientation, then fits the result to the parent's measure specs.
 */
package br.com.dorteria.hashcat.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappableGridLayoutManager extends GridLayoutManager {
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);



        int width = 0;
        int height = 0;

        // Samples only the first item of each row (step = span count). A vertical grid is as wide
        // as its columns and as high as its rows summed; a horizontal one sums the widths.
        if (getItemCount() > 0) {
            final int columnCount = getSpanCount();

            // UNSPECIFIED specs let each child report its natural size before the result is fitted
            // to the parent's specs.
            final int columnWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int rowHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            int i = 0;
            while (i < getItemCount()) {
                View view = null;
                try {
                    // Exceptions from getViewForPosition are discarded, so such positions fall
                    // into the null branch below.
                    view = recycler.getViewForPosition(i);
                } catch (Exception _ignore) {
                }
                if (view == null) {
                    if (i % columnCount == 0) {
                        width +=1;
                    }
                    if (getOrientation() == RecyclerView.VERTICAL) {
                        height += 1;
                    }
                } else {
                    final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)
                            view.getLayoutParams();

                    final int childWidthSpec = ViewGroup.getChildMeasureSpec(
                            columnWidthSpec,
                            getPaddingLeft() + getPaddingRight(),
                            lp.width);
                    final int childHeightSpec = ViewGroup.getChildMeasureSpec(
                            rowHeightSpec,
                            getPaddingTop() + getPaddingBottom(),
                            lp.height);
                    view.measure(childWidthSpec, childHeightSpec);

                    if (getOrientation() == RecyclerView.HORIZONTAL) {
                        // In horizontal orientation the sampled widths are summed, but height is
                        // never accumulated, so it is only nonzero when the height spec is
                        // EXACTLY.
                        width += view.getMeasuredWidth();
                    } else if (i == 0) {
                        // In vertical orientation the first item's width sets the grid width; 3
                        // columns of a 100 px item give 300.
                        width = view.getMeasuredWidth() * columnCount;
                    }

                    if (getOrientation() == RecyclerView.VERTICAL) {
                        // Vertical heights add one sampled item per row; 7 items with 3 spans
                        // sample positions 0, 3 and 6, so 50 px items give 150.
                        height += view.getMeasuredHeight();
                    }
                }
                i += columnCount;
            }
        }

        // EXACTLY takes the spec size, AT_MOST caps the computed size, and UNSPECIFIED keeps it.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);
    }

    protected WrappableGridLayoutManager() {
        // Null context and one span, the least the parent accepts; a subclass sets its own span
        // count with setSpanCount.
        super(null, 1);
    }
}
