/*
 * Looks up the four ranking views by id in the source view, after the base class's bindings, and
 * stores them in the activity's fields. unbind clears them again and may run only once.
 */
package br.com.dorteria.hashcat.activity.ranking;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import com.wefika.flowlayout.FlowLayout;

import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class RankingActivity_ViewBinding extends ActivityBase_ViewBinding {
    public RankingActivity target;

    public RankingActivity_ViewBinding(RankingActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView and castView throw if an id is missing or has the wrong type. The
        // quoted field name goes into that error message.
        target.mediaTypeSelector = Utils.castView(Utils.findRequiredView(source, R.id.media_type, "field 'mediaTypeSelector'"), R.id.media_type, "field 'mediaTypeSelector'", SegmentedGroup.class);
        target.rankingRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.ranking_recyclerview, "field 'rankingRecyclerView'"), R.id.ranking_recyclerview, "field 'rankingRecyclerView'", RecyclerView.class);
        target.filterLayout = Utils.castView(Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout'"), R.id.filter_layout, "field 'filterLayout'", FlowLayout.class);
        target.filteredBy = Utils.castView(Utils.findRequiredView(source, R.id.filter_by, "field 'filteredBy'"), R.id.filter_by, "field 'filteredBy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RankingActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds these views.
        target.mediaTypeSelector = null;
        target.rankingRecyclerView = null;
        target.filterLayout = null;
        target.filteredBy = null;

        super.unbind();
    }
}
