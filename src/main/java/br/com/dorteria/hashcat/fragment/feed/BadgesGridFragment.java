/*
 * Shows badges in a four-column grid. onCreateView inflates and binds the grid and installs an
 * empty BadgeAdapter. updateBadges then replaces the adapter's badge list with the badge of each
 * acquired entry and tells the grid to redraw. updateBadges reads the adapter from the bound grid,
 * so onCreateView must have run first.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.BadgeAcquired;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.adapter.BadgeAdapter;
import app.ui.fragment.BaseFragment;

import icepick.Icepick;

import java.util.ArrayList;
import java.util.List;

public class BadgesGridFragment extends BaseFragment {

    @BindView(R.id.photos_grid) public GridView gridview;

    public BadgesGridFragment() {
        // Retaining the instance keeps this fragment object across configuration changes, while
        // its view is still recreated.
        setRetainInstance(true);
    }

    public void updateBadges(List<BadgeAcquired> items) {
        BadgeAdapter adapter = (BadgeAdapter) gridview.getAdapter();
        List<Badge> badges = adapter.badges;
        // The adapter's list is created on first use and cleared on later calls, so each call
        // replaces the badges rather than appending to them.
        if (badges == null) {
            adapter.badges = new ArrayList<>();
        } else {
            badges.clear();
        }
        for (BadgeAcquired acquired : items) {
            adapter.badges.add(acquired.badge);
        }
        // Without this call the grid would not redraw with the changed list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_photos_grid, container, false);

        unbinder = ButterKnife.bind(this, view);


        gridview.setNumColumns(4);
        BadgeAdapter adapter = new BadgeAdapter(getContext());
        gridview.setAdapter(adapter);

        return view;
    }
}
