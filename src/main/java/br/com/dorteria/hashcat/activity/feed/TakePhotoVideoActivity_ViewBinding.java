/*
 * Binds the photo and video posting screen's views and click handlers to a TakePhotoVideoActivity
 * with ButterKnife. The constructor fills the target's view fields and hooks debounced clicks on
 * the profile image and the post button. It keeps those two views so that unbind can remove their
 * listeners after nulling the target's fields.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;
import br.com.dorteria.hashcat.view.MentionEditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wefika.flowlayout.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TakePhotoVideoActivity_ViewBinding extends ActivityBase_ViewBinding {
  public TakePhotoVideoActivity target;

  /**
   * Kept only so unbind can detach the click listener from the profile image.
   */
  public View profileImageView;

  public View postButton;

  public TakePhotoVideoActivity_ViewBinding(final TakePhotoVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.photo = Utils.castView(Utils.findRequiredView(source, R.id.photo_image_view, "field 'photo'"), R.id.photo_image_view, "field 'photo'", SimpleDraweeView.class);
    target.descriptionWithMentionEditText = Utils.castView(Utils.findRequiredView(source, R.id.media_description, "field 'descriptionWithMentionEditText'"), R.id.media_description, "field 'descriptionWithMentionEditText'", MentionEditText.class);
    target.categoriesSelectedLayout = Utils.castView(Utils.findRequiredView(source, R.id.categories_selected_layout, "field 'categoriesSelectedLayout'"), R.id.categories_selected_layout, "field 'categoriesSelectedLayout'", FlowLayout.class);
    // One lookup serves both the field and the click method, and the description names both so a
    // missing view is reported for each.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'profileSelectDialog'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", SimpleDraweeView.class);
    profileImageView = view;
    // Debounced clicks ignore taps that arrive while a previous click is still being dispatched,
    // so the dialog opens once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.profileSelectDialog(view);
      }
    });
    target.postingAs = Utils.castView(Utils.findRequiredView(source, R.id.posting_as, "field 'postingAs'"), R.id.posting_as, "field 'postingAs'", TextView.class);
    target.acceptsPlayMode = Utils.castView(Utils.findRequiredView(source, R.id.accepts_play_mode, "field 'acceptsPlayMode'"), R.id.accepts_play_mode, "field 'acceptsPlayMode'", CheckBox.class);
    target.shareToFacebook = Utils.castView(Utils.findRequiredView(source, R.id.share_to_facebook, "field 'shareToFacebook'"), R.id.share_to_facebook, "field 'shareToFacebook'", CheckBox.class);
    // The post button is bound only for its click; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.post_button, "method 'post'");
    postButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.post(view);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.descriptionWithMentionEditText = null;
    target.categoriesSelectedLayout = null;
    target.profileImage = null;
    target.postingAs = null;
    target.acceptsPlayMode = null;
    target.shareToFacebook = null;

    // Removing the listeners drops the views' references to the target's handlers before the base
    // class unbinds.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    postButton.setOnClickListener(null);
    postButton = null;

    super.unbind();
  }
}
