/*
 * Shows profiles in a vertical scrolling list. onCreateView inflates the fragment layout and lets
 * ButterKnife fill recyclerView through the generated binding. It then gives the list a vertical
 * LinearLayoutManager and a new ProfileItemAdapter. The fragment instance is kept across
 * configuration changes, but its view and bindings are rebuilt on every onCreateView.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.adapter.ProfileItemAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.fragment.BaseFragment;

import icepick.Icepick;

public class ProfilesFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; until then, and after the unbinder clears it,
     * the field is null.
     */
    @BindView(R.id.profiles_recyclerview)
    public RecyclerView recyclerView;

    public ProfilesFragment() {
        // Keeps this instance when the host activity is recreated; the view is still thrown away
        // and rebuilt, so onCreateView has to bind again each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores Icepick-saved fields before the view is built; on first creation
        // savedInstanceState is null.
        Icepick.restoreInstanceState(this, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_profiles_recyclerview, container, false);

        // Must run before recyclerView is used below, because the field stays null until binding;
        // the returned Unbinder is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);

        // LayoutManager, Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        ProfileItemAdapter profileItemAdapter = new ProfileItemAdapter(getContext());
        recyclerView.setAdapter(profileItemAdapter);

        return view;
    }
}
