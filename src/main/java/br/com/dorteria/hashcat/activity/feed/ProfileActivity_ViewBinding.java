/*
 * Binds the views of the profile screen to the fields of a ProfileActivity and clears them again.
 * The constructor first lets the base binding fill its own fields, then looks up each required
 * view in source and casts it. unbind() empties the same fields and then hands over to the base
 * class. unbind() must follow a successful construction and may run only once.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.Button;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class ProfileActivity_ViewBinding extends ActivityBase_ViewBinding {
    /**
     * Non-null from construction until unbind(), and null afterwards, which marks the bindings as
     * released.
     */
    public ProfileActivity target;

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        // The base class binds its views first, so a missing view it needs fails before any field
        // here is set.
        super(target, source);

        // Kept so that unbind() can clear the same target later and detect a second call.
        this.target = target;

        // findRequiredView throws when the id is absent from source, and castView throws when the
        // view has another type; the quoted field name goes into that error.
        target.cover = Utils.castView(Utils.findRequiredView(source, R.id.cover, "field 'cover'"), R.id.cover, "field 'cover'", SimpleDraweeView.class);
        target.infoPager = Utils.castView(Utils.findRequiredView(source, R.id.profile_info_pager, "field 'infoPager'"), R.id.profile_info_pager, "field 'infoPager'", ViewPager.class);
        target.infoPageIndicator = Utils.castView(Utils.findRequiredView(source, R.id.profile_info_page_indicator, "field 'infoPageIndicator'"), R.id.profile_info_page_indicator, "field 'infoPageIndicator'", CircleIndicator.class);
        target.followButton = Utils.castView(Utils.findRequiredView(source, R.id.follow_button, "field 'followButton'"), R.id.follow_button, "field 'followButton'", Button.class);
        target.tabsPager = Utils.castView(Utils.findRequiredView(source, R.id.tabs_pager, "field 'tabsPager'"), R.id.tabs_pager, "field 'tabsPager'", ViewPager.class);
        target.tabs = Utils.castView(Utils.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'", TabLayout.class);
        // Only looked up so that a missing view still fails the binding
        Utils.castView(Utils.findRequiredView(source, R.id.app_bottom_bar, "field 'fab'"), R.id.app_bottom_bar, "field 'fab'", PercentRelativeLayout.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        ProfileActivity target = this.target;

        // A second call fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is dropped before the fields are cleared, so even a failure in a later
        // step leaves this binding marked as released.
        this.target = null;

        target.cover = null;
        target.infoPager = null;
        target.infoPageIndicator = null;
        target.followButton = null;
        target.tabsPager = null;
        target.tabs = null;

        // The base fields are released last, in the reverse of the order in which they were bound.
        super.unbind();
    }
}
