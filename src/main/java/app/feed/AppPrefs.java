/*
 * Keeps one shared instance for reading and writing settings in the private preferences file named
 * "lp". The context field must be set before any call, because prefs() opens the file through it
 * on every call.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public static class Singleton {
        public static final AppPrefs instance = new AppPrefs();
    }

    public Context context;

    private AppPrefs() {
    }

    public final SharedPreferences prefs() {
        return context.getSharedPreferences("lp", Context.MODE_PRIVATE);
    }

    public final boolean putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();

        // A null value removes the key instead of storing it. Values that are neither Long nor
        // String are skipped, so the commit writes nothing new.
        if (value == null) {
            return prefs().edit().remove(key).commit();
        }

        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }

        return editor.commit();
    }

    public Long getExecs() {
        // Returns 0 when "execs" has never been stored.
        return prefs().getLong("execs", 0);
    }


}
