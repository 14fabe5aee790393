/*
 * Wires the login screen. The constructor binds the two text fields and attaches a debounced click
 * listener to the login button. On a click the listener validates the input and then sends a login
 * request with the device's registration id, device name and language, handled by LoginCallback.
 * unbind detaches the listener and clears every reference. After that the binding cannot be used
 * again.
 */
package br.com.dorteria.hashcat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import app.activity.callback.LoginCallback;
import app.feed.AppUtils;
import app.network.ApiClientFactory;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.Locale;


public class LoginActivity_ViewBinding extends ActivityBase_ViewBinding {
    public LoginActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    public View loginButton;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'", EditText.class);
        target.password = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.app_login_button, "method 'login'");
        loginButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Rejects the click with a toast when AppUtils reports either field empty, before
                // any loading indicator is shown.
                if(AppUtils.isAnyEmpty(target.username, target.password)) {
                    Toast.makeText(target, target.getResources().getString(R.string.validation_fields_missing), Toast.LENGTH_LONG)
                            .show();
                } else {
                    target.showLoading();

                    final String username = target.username.getText().toString();
                    final String password = target.password.getText().toString();

                    // Only the username is trimmed, so a username of spaces alone such as "  " is
                    // rejected here, while a password made of spaces is sent as typed.
                    if (username.trim().isEmpty() || password.isEmpty()) {
                        Toast.makeText(target, target.getResources().getString(R.string.signup_or_login_toast_error_login), Toast.LENGTH_LONG)
                                .show();
                        // Undoes the showLoading above, because no request will run on this path.
                        target.hideLoading();
                    } else {
                        target.showLoading();

                        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(target).login(username, password, target.getApp().getRegistrationId(), AppUtils.getDeviceName(), Locale.getDefault().getLanguage(),
                                new LoginCallback(target, target));
                    }
                }
            }

        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.username = null;
        target.password = null;

        // Detaching the listener stops a late click from reaching the activity after unbind.
        loginButton.setOnClickListener(null);
        loginButton = null;

        super.unbind();
    }
}
