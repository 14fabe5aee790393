/*
 * Binds ProfileDetailsFragment's views for either profile layout. Only username and profileImage
 * are required, and a missing one fails at bind time. The other seven use plain findViewById, so a
 * view absent from the inflated layout leaves its field null instead of throwing. castView still
 * checks the type of every view it finds. unbind clears all nine fields and throws if it is called
 * a second time.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.view.View;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileDetailsFragment_ViewBinding implements Unbinder {
  public ProfileDetailsFragment target;

  public ProfileDetailsFragment_ViewBinding(ProfileDetailsFragment target, View source) {
    this.target = target;

    target.userName = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'userName'"), R.id.username, "field 'userName'", TextView.class);
    // The remaining fields are optional: a layout may not contain these views
    target.breed = Utils.castView(source.findViewById(R.id.breed), R.id.breed, "field 'breed'", TextView.class);
    target.badgesCount = Utils.castView(source.findViewById(R.id.badges_count), R.id.badges_count, "field 'badgesCount'", TextView.class);
    target.countryText = Utils.castView(source.findViewById(R.id.country_text), R.id.country_text, "field 'countryText'", TextView.class);
    target.photosCount = Utils.castView(source.findViewById(R.id.photos_count), R.id.photos_count, "field 'photosCount'", TextView.class);
    target.followersCount = Utils.castView(source.findViewById(R.id.followers_count), R.id.followers_count, "field 'followersCount'", TextView.class);
    target.description = Utils.castView(source.findViewById(R.id.media_description), R.id.media_description, "field 'description'", TextView.class);
    // profileImage is required again because both branches of onCreateView load an image into it.
    target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage'"), R.id.profileImage, "field 'profileImage'", SimpleDraweeView.class);
    target.userImage = Utils.castView(source.findViewById(R.id.userImage), R.id.userImage, "field 'userImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ProfileDetailsFragment target = this.target;
    // The first unbind sets target to null, so a repeated unbind stops here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.breed = null;
    target.badgesCount = null;
    target.countryText = null;
    target.photosCount = null;
    target.followersCount = null;
    target.description = null;
    target.profileImage = null;
    target.userImage = null;
  }
}
