/*
 * Wires the profile activity's nine view fields to views found by id in the given source view, and
 * clears them again on unbind. Utils.findRequiredView and castView fail at bind time if a required
 * view is missing or has an unexpected type.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class UserActivity_ViewBinding extends ActivityBase_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, which is what lets a second unbind be detected.
     */
    public UserActivity target;

    public UserActivity_ViewBinding(UserActivity target, View source) {
        // The parent binding binds the base activity's own fields first.
        super(target, source);

        this.target = target;

        target.cover = Utils.castView(Utils.findRequiredView(source, R.id.cover, "field 'cover'"), R.id.cover, "field 'cover'", SimpleDraweeView.class);
        target.userImage = Utils.castView(Utils.findRequiredView(source, R.id.user_image, "field 'userImage'"), R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
        target.profilesCount = Utils.castView(Utils.findRequiredView(source, R.id.profiles_count, "field 'profilesCount'"), R.id.profiles_count, "field 'profilesCount'", TextView.class);
        target.followingCount = Utils.castView(Utils.findRequiredView(source, R.id.following_count, "field 'followingCount'"), R.id.following_count, "field 'followingCount'", TextView.class);
        target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'", TextView.class);
        target.description = Utils.castView(Utils.findRequiredView(source, R.id.media_description, "field 'description'"), R.id.media_description, "field 'description'", TextView.class);
        target.tabsPager = Utils.castView(Utils.findRequiredView(source, R.id.tabs_pager, "field 'tabsPager'"), R.id.tabs_pager, "field 'tabsPager'", ViewPager.class);
        target.tabs = Utils.castView(Utils.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'", TabLayout.class);
        target.editButton = Utils.castView(Utils.findRequiredView(source, R.id.edit_button, "field 'editButton'"), R.id.edit_button, "field 'editButton'", Button.class);
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        // A second unbind call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.cover = null;
        target.userImage = null;
        target.profilesCount = null;
        target.followingCount = null;
        target.username = null;
        target.description = null;
        target.tabsPager = null;
        target.tabs = null;
        target.editButton = null;

        // The parent's fields are cleared after this class's fields.
        super.unbind();
    }
}
