/*
 * Binds FeedActivity's firstPhoto text view and feedRecyclerView by id from the source view, after
 * the base binding runs. unbind nulls both fields before the base unbind, and calling it twice
 * throws IllegalStateException.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.Utils;

public class FeedActivity_ViewBinding extends ActivityBase_ViewBinding {
    public FeedActivity target;

    public FeedActivity_ViewBinding(FeedActivity target, View source) {

        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.firstPhoto = Utils.castView(Utils.findRequiredView(source, R.id.first_photo, "field 'firstPhoto'"), R.id.first_photo, "field 'firstPhoto'", TextView.class);
        target.feedRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.feed_recyclerview, "field 'feedRecyclerView'"), R.id.feed_recyclerview, "field 'feedRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeedActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.firstPhoto = null;
        target.feedRecyclerView = null;

        super.unbind();
    }
}
