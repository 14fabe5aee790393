// Stand-in for the Facebook SDK's LoginButton (facebook-login 5.x): a plain Button, usable from XML, that reads no
// custom attributes. A click signs in through LoginManager.logInWithReadPermissions with the permissions given to
// setReadPermissions (answered as the identity set with FacebookSdk.setTestIdentity, or onCancel when none), or,
// when a token is current, signs out. Its text is "Continue with Facebook" / "Log out". A listener set with
// setOnClickListener runs after the button's own handling, as in the real button.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<>();
    private OnClickListener externalOnClickListener;
    private LoginManager loginManager;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    // Signs out at once here; the SDK's button by default asks first in a
                    // confirmation dialog.
                    getLoginManager().logOut();
                } else {
                    getLoginManager().logInWithReadPermissions(getActivity(), readPermissions);
                }
                // the login answers on the main thread; the text follows once it has
                post(() -> updateText());
                if (externalOnClickListener != null) {
                    externalOnClickListener.onClick(v);
                }
            }
        });
        updateText();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalOnClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateText();
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<>(permissions);
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        getLoginManager().registerCallback(callbackManager, callback);
    }

    public LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    /**
     * Refreshed only on creation, attach and click here; the SDK's button follows every token
     * change through a tracker.
     */
    private void updateText() {
        setText(AccessToken.getCurrentAccessToken() != null ? "Log out" : "Continue with Facebook");
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        throw new FacebookException("Unable to get Activity.");
    }
}
