/*
 * Shows profiles in a three-column GridView. onCreateView inflates the grid layout, binds gridview
 * through ButterKnife, sets the column count and attaches a new ProfileListAdapter. As in the list
 * fragment, the instance is retained while its views are rebuilt.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import br.com.dorteria.hashcat.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.fragment.BaseFragment;
import app.ui.adapter.ProfileListAdapter;

import icepick.Icepick;

/**
 * Fragment page showing profiles in a GridView
 */
public class ProfilesGridFragment extends BaseFragment {

    @BindView(R.id.photos_grid)
    public GridView gridview;

    public ProfilesGridFragment() {
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_photos_grid, container, false);

        // Binding must come before the grid setup below; the Unbinder goes into the inherited
        // unbinder field.
        unbinder = ButterKnife.bind(this, view);

        // The column count is fixed in code, so it stays three whatever the screen width.
        gridview.setNumColumns(3);
        // A new adapter is made on each view creation, so no adapter state carries over from an
        // earlier view.
        ProfileListAdapter mAdapter = new ProfileListAdapter(getContext());
        gridview.setAdapter(mAdapter);

        return view;
    }
}
