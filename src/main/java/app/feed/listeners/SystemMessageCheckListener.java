/*
 * Saves or clears the id of the shown system message in default shared preferences as the
 * don't-show-again checkbox changes; SystemMessageCallback reads this key to skip that message.
 */
package app.feed.listeners;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import br.com.dorteria.hashcat.rest.entities.SystemMessage;

public class SystemMessageCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SystemMessageCallback callback;
    public final SystemMessage message;

    public SystemMessageCheckListener(SystemMessageCallback callback, SystemMessage systemMessage) {
        this.callback = callback;
        this.message = systemMessage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking stores the id and unchecking removes it again.
        if (isChecked) {
            callback.activity.logEvent("Feed - SystemMessage Off", null);
            // The key holds a single id, so checking the box for a new message replaces the one
            // stored before.
            PreferenceManager.getDefaultSharedPreferences(callback.activity.getApp()).edit().putString("systemMessageID", message.id.toString()).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(callback.activity.getApp()).edit().remove("systemMessageID").apply();
        }
    }

}
