/*
 * Shows photos in a four-column grid backed by a PhotoGridAdapter that is created together with
 * the view. updatePhotos passes a list to the adapter and triggers a redraw. It reads the adapter
 * from the bound grid, so it works only after onCreateView. The scroll listener attached to the
 * grid has empty callbacks.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Photo;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.adapter.PhotoGridAdapter;
import app.ui.fragment.BaseFragment;

import icepick.Icepick;

import java.util.List;

public class PhotosGridFragment extends BaseFragment {

    @BindView(R.id.photos_grid) public GridView gridview;

    public PhotosGridFragment() {
        // Retaining the instance keeps this fragment object across configuration changes, while
        // its view is still recreated.
        setRetainInstance(true);
    }

    /**
     * Append or replace is decided by PhotoGridAdapter.setPhotos. This method needs the view to
     * exist.
     */
    public void updatePhotos(List<Photo> photos, boolean overrideItems) {
        ((PhotoGridAdapter) gridview.getAdapter()).setPhotos(photos, overrideItems);
        ((PhotoGridAdapter) gridview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_photos_grid, container, false);

        unbinder = ButterKnife.bind(this, view);


        // Each new view gets a fresh adapter, so photos passed in before a view was recreated must
        // be passed again.
        gridview.setNumColumns(4);
        PhotoGridAdapter adapter = new PhotoGridAdapter(getContext());
        gridview.setAdapter(adapter);

        // Both callbacks do nothing, so scrolling this grid never triggers a load.
        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        return view;
    }
}
