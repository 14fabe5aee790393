package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.adapter.ProfileAdapter;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileChooseActivity;

public class ProfileJobsTest extends JobTest {

    @Test
    public void myCatsChooseEditRemove() {
        loginAs("ana", "meow123");
        ProfileChooseActivity choose = launch(ProfileChooseActivity.class);
        ProfileAdapter adapter = (ProfileAdapter) choose.profilesGrid.getAdapter();
        assertEquals(3, adapter.getCount());

        adapter.getView(1, null, choose.profilesGrid).performClick();
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1L, profile.getLongExtra("profileId", 0));

        adapter.getView(2, null, choose.profilesGrid).performLongClick();
        clickItem(latestDialog(), 1);
        Intent edit = nextStarted();
        assertEquals(ProfileAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2L, edit.getLongExtra("profileId", 0));

        adapter.getView(2, null, choose.profilesGrid).performLongClick();
        clickItem(latestDialog(), 0);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> adapter.getCount() == 2);
        assertFalse(server.store.profiles.containsKey(2L));
        assertEquals(1, app().getLoggedUser().profiles.size());
        assertEquals(choose.getString(R.string.create_or_choose_profile_profile_removed), ShadowToast.getTextOfLatestToast());
    }

    static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the list item at a position of a list dialog. */
    static void clickItem(MaterialDialog dialog, int position) {
        RecyclerView list = dialog.getRecyclerView();
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 800, 1600);
        }
        list.getChildAt(position).performClick();
    }
}
