/*
 * On a long press, asks the comments screen that the adapter belongs to for its report-or-remove
 * dialog; it returns false, so the event is reported as not consumed.
 */
package app.feed.listeners2;

import android.view.View;

import br.com.dorteria.hashcat.activity.feed.CommentsActivity;
import br.com.dorteria.hashcat.adapter.CommentsItemAdapter;

public class CommentLongClickListener implements View.OnLongClickListener {
    public final CommentsItemAdapter adapter;

    public CommentLongClickListener(CommentsItemAdapter commentsItemAdapter) {
        this.adapter = commentsItemAdapter;
    }

    public boolean onLongClick(View view) {
        ((CommentsActivity) this.adapter.context).showReportOrRemoveDialog(view);
        return false;
    }
}
