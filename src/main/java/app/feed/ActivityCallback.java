/*
 * Base for Retrofit callbacks tied to an ActivityBase: subclasses write the success handling, and
 * the shared failure path reacts to the error. An error whose text mentions BEGIN_ARRAY or
 * BEGIN_OBJECT is taken as an expired session and logs the user out. A network-kind error shows a
 * connection message.
 */
package app.feed;

import android.app.Activity;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;

import retrofit.Callback;
import retrofit.RetrofitError;

public abstract class ActivityCallback <T> implements Callback <T> {
    public ActivityBase activity;

    public ActivityCallback (final ActivityBase activity) {
        this.activity = activity;
    }

    public void failure (final RetrofitError error) {
        if (
            error.toString() != null &&
            (
                error.toString().contains("BEGIN_ARRAY") ||
                error.toString().contains("BEGIN_OBJECT")
            )
        ) {
            Toast.makeText(this.activity, this.activity.getString(R.string.authentication_expired), Toast.LENGTH_LONG).show();
            this.activity.logout();
        }
        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            Toast.makeText(this.activity, this.activity.getString(R.string.connection_down), Toast.LENGTH_LONG).show();
        }
        // hideLoading runs after every failure kind, and any exception it throws is ignored.
        try {
            this.activity.hideLoading();
        }
        catch (final Exception e) {}
    }

}
