package app.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import icepick.Icepick;

/**
 * Base of the app's fragments: subclasses bind with ButterKnife into unbinder and restore their
 * Icepick state in onCreateView.
 */
public class BaseFragment extends Fragment {

    public Unbinder unbinder;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super writes first, then Icepick adds the @State fields to the same bundle.
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it makes a later onDestroyView skip the unbind.
            unbinder = null;
        }
    }
}
