/*
 * Binds the form fields of a ProfileAddActivity from its inflated layout and clears them when the
 * screen is done. The constructor first lets the base binding set its fields, then finds and casts
 * nine required views. The binding fails at the first view that is missing or has another type.
 * unbind() may run once, after which the target reference is null.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;
import br.com.dorteria.hashcat.view.UsernameEditText;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class ProfileAddActivity_ViewBinding extends ActivityBase_ViewBinding {
    /**
     * Holds the bound activity until unbind() sets it to null.
     */
    public ProfileAddActivity target;

    public ProfileAddActivity_ViewBinding(ProfileAddActivity target, View source) {
        super(target, source);

        // Kept so unbind() can release the same target once.
        this.target = target;

        target.catAvatar = Utils.castView(Utils.findRequiredView(source, R.id.cat_avatar_imageview, "field 'catAvatar'"), R.id.cat_avatar_imageview, "field 'catAvatar'", SimpleDraweeView.class);
        // The view must be a UsernameEditText and not just any EditText, or castView rejects it.
        target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'", UsernameEditText.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", EditText.class);
        target.breed = Utils.castView(Utils.findRequiredView(source, R.id.breed, "field 'breed'"), R.id.breed, "field 'breed'", EditText.class);
        target.gender = Utils.castView(Utils.findRequiredView(source, R.id.gender, "field 'gender'"), R.id.gender, "field 'gender'", EditText.class);
        // The description field is bound to the media_description id.
        target.description = Utils.castView(Utils.findRequiredView(source, R.id.media_description, "field 'description'"), R.id.media_description, "field 'description'", EditText.class);
        target.birth = Utils.castView(Utils.findRequiredView(source, R.id.birth, "field 'birth'"), R.id.birth, "field 'birth'", EditText.class);
        target.country = Utils.castView(Utils.findRequiredView(source, R.id.country, "field 'country'"), R.id.country, "field 'country'", EditText.class);
        target.addEditButton = Utils.castView(Utils.findRequiredView(source, R.id.add_edit_button, "field 'addEditButton'"), R.id.add_edit_button, "field 'addEditButton'", Button.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        ProfileAddActivity target = this.target;

        // A second unbind() throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.catAvatar = null;
        target.username = null;
        target.name = null;
        target.breed = null;
        target.gender = null;
        target.description = null;
        target.birth = null;
        target.country = null;
        target.addEditButton = null;

        // The base class clears its own fields last, after this class has cleared its fields.
        super.unbind();
    }
}
