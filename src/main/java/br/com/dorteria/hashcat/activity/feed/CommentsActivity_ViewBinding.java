/*
 * Connects CommentsActivity's three view fields to views found by id in the source view, after the
 * base binding runs. unbind nulls the target and those fields and then calls the base unbind; a
 * second call throws IllegalStateException because the target is already null.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;
import br.com.dorteria.hashcat.view.MentionEditText;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class CommentsActivity_ViewBinding extends ActivityBase_ViewBinding {
    public CommentsActivity target;

    public CommentsActivity_ViewBinding(CommentsActivity target, View source) {

        super(target, source);

        this.target = target;

        // findRequiredView throws if the id is absent, and castView checks that the found view has
        // the expected type.
        target.commentsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.comments_recyclerview, "field 'commentsRecyclerView'"), R.id.comments_recyclerview, "field 'commentsRecyclerView'", RecyclerView.class);
        target.photoImage = Utils.castView(Utils.findRequiredView(source, R.id.photoImage, "field 'photoImage'"), R.id.photoImage, "field 'photoImage'", SimpleDraweeView.class);
        target.commentWithMentionsEditText = Utils.castView(Utils.findRequiredView(source, R.id.comment_text, "field 'commentWithMentionsEditText'"), R.id.comment_text, "field 'commentWithMentionsEditText'", MentionEditText.class);
    }

    @Override
    public void unbind() {
        CommentsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first so that a repeated unbind fails the check above.
        this.target = null;

        target.commentsRecyclerView = null;
        target.photoImage = null;
        target.commentWithMentionsEditText = null;

        super.unbind();
    }
}
