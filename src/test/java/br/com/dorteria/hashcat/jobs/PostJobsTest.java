package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.adapter.FeedItemAdapter;

public class PostJobsTest extends JobTest {

    /** Opens ana's feed and waits for its first page. */
    private FeedActivity feed() {
        loginAs("ana", "meow123");
        app().showSystemMessages = false;
        FeedActivity feed = launch(FeedActivity.class);
        waitFor(() -> !feed.feedItems.isEmpty());
        return feed;
    }

    /** The card of a post, laid out. */
    private static FeedItemAdapter.FeedItemViewHolder card(FeedActivity feed, long postId) {
        RecyclerView list = feed.feedRecyclerView;
        for (int i = 0; i < feed.feedItems.size(); i++) {
            if (feed.feedItems.get(i).id == postId) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                return (FeedItemAdapter.FeedItemViewHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("post " + postId + " not in the feed");
    }

    /** Taps an item of the list dialog that is showing. */
    private static void chooseItem(int index) {
        MaterialDialog list = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = list.getRecyclerView();
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 800);
        items.getChildAt(index).performClick();
    }

    /** Taps the view under root that shows the text. */
    private static boolean tap(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void editTheDescriptionOfMyPost() {
        FeedActivity feed = feed();
        card(feed, 13).more.performClick();
        chooseItem(0);
        MaterialDialog edit = feed.editDialog;
        assertTrue(edit.isShowing());
        assertEquals("Tom and @bruno #playful", feed.mentionEditText.getText().toString().trim());
        feed.mentionEditText.getText().replace(0, 3, "Tim");
        tap(edit.getCustomView(), "Save");
        waitFor(() -> feed.photoIdSelected == null);
        assertEquals("Tim and {{u:2}} #playful", server.store.photos.get(13L).text.trim());
        assertEquals("Post updated", ShadowToast.getTextOfLatestToast());
        assertTrue(JobTest.visibleTexts(card(feed, 13).itemView).contains("Tim and @bruno #playful"));
    }
}
