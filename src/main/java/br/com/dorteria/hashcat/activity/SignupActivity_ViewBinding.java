/*
 * Binds SignupActivity's layout views to its public fields and wires the signup button; unbind
 * reverses both and throws if called a second time. A button click checks the form in order. If
 * any of email, username or password is empty, it shows a missing-fields toast. If the email fails
 * Patterns.EMAIL_ADDRESS, it shows an invalid-email toast. Otherwise it opens a confirmation
 * dialog showing the email, whose buttons are handled by EmailVerificationCallback.
 */
package br.com.dorteria.hashcat.activity;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;
import br.com.dorteria.hashcat.view.UsernameEditText;

import app.activity.callback.EmailVerificationCallback;
import app.feed.AppUtils;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;

public class SignupActivity_ViewBinding extends ActivityBase_ViewBinding {
  public SignupActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  public View signupButtonView;
  public SignupActivity_ViewBinding(SignupActivity target, View view) {
    super(target, view);

    this.target = target;

    // Each lookup requires the view to exist in the layout and be castable to the field's type.
    // The quoted description names the field in the resulting error.
    target.terms = Utils.castView(Utils.findRequiredView(view, R.id.terms, "field 'terms'"), R.id.terms, "field 'terms'", TextView.class);
    target.email = Utils.castView(Utils.findRequiredView(view, R.id.email, "field 'email'"), R.id.email, "field 'email'", EditText.class);
    target.username = Utils.castView(Utils.findRequiredView(view, R.id.username, "field 'username'"), R.id.username, "field 'username'", UsernameEditText.class);
    target.password = Utils.castView(Utils.findRequiredView(view, R.id.password, "field 'password'"), R.id.password, "field 'password'", EditText.class);
    target.gender = Utils.castView(Utils.findRequiredView(view, R.id.gender, "field 'gender'"), R.id.gender, "field 'gender'", EditText.class);
    target.birth = Utils.castView(Utils.findRequiredView(view, R.id.birth, "field 'birth'"), R.id.birth, "field 'birth'", EditText.class);
    target.userAvatar = Utils.castView(Utils.findRequiredView(view, R.id.user_avatar_imageview, "field 'userAvatar'"), R.id.user_avatar_imageview, "field 'userAvatar'", SimpleDraweeView.class);
    View buttonView = Utils.findRequiredView(view, R.id.app_signup_button, "field 'signupButton' and method 'signup'");
    target.signupButton = Utils.castView(buttonView, R.id.app_signup_button, "field 'signupButton'", Button.class);
    signupButtonView = buttonView;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps opens at most one
    // dialog.
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v){
          
          // The empty check runs first, so an empty email gets the missing-fields message rather
          // than the invalid-email one.
          if (AppUtils.isAnyEmpty(target.email, target.username, target.password)) {
            Toast.makeText(target, target.getResources()
                     .getString(R.string.validation_fields_missing), Toast.LENGTH_LONG)
                     .show();
          } else if (!Patterns.EMAIL_ADDRESS.matcher(target.email.getText()).matches()) {
            Toast.makeText(target, target.getResources()
                     .getString(R.string.validation_invalid_email), Toast.LENGTH_LONG).show();

          } else {

            MaterialDialog.Builder emailDialogBuilder = new MaterialDialog.Builder(target);
            emailDialogBuilder.title(target.getResources()
                                      .getString(R.string.signup_dialog_title_email_verification));
            emailDialogBuilder.iconRes(R.drawable.pata_05);
            // The typed email is passed as the format argument of the dialog's content string.
            emailDialogBuilder.content(target.getResources()
                                       .getString(R.string.signup_dialog_content_email_verification,
                                                  target.email.getText()));
            emailDialogBuilder.positiveText(target.getResources()
                                              .getString(R.string.signup_dialog_positive_email_verification));
            emailDialogBuilder.negativeText(target.getResources()
                                              .getString(R.string.signup_dialog_negative_email_verification));
            emailDialogBuilder.callback(new EmailVerificationCallback(target));
            emailDialogBuilder.show();
          }
          
        }
      });
    target.reminder = Utils.castView(Utils.findRequiredView(view, R.id.reminder, "field 'reminder'"), R.id.reminder, "field 'reminder'", TextView.class);
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    // target is cleared next, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.terms = null;
    target.email = null;
    target.username = null;
    target.password = null;
    target.gender = null;
    target.birth = null;
    target.userAvatar = null;
    target.signupButton = null;
    target.reminder = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    signupButtonView.setOnClickListener(null);
    signupButtonView = null;

    super.unbind();
  }
}
