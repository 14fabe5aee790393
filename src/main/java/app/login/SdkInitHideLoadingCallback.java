package app.login;

import br.com.dorteria.hashcat.activity.base.ActivityBase;

import com.facebook.FacebookSdk;

/**
 * Holds an activity reference; once the SDK is initialized, the loading shown by the share toggle
 * is hidden.
 */
public class SdkInitHideLoadingCallback implements FacebookSdk.InitializeCallback {

    public final ActivityBase activity;

    public SdkInitHideLoadingCallback(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onInitialized() {
        // hideLoading is the only effect of a finished SDK initialization.
        activity.hideLoading();
    }

}
