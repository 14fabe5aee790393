/*
 * Keeps app-wide state in public fields of the Android Application object, so screens share the
 * logged user, lookup lists, flags and tokens through one instance. The session token,
 * registration id and user are read lazily from AppPrefs on first use and cached in fields;
 * setUser and storePassword write to storage first and update memory only when that write
 * succeeds. onCreate must run before any of this, because it assigns preferences, sets up image
 * loading, the default font and the chat receiver, and counts launches.
 */
package br.com.dorteria.hashcat;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.feed.AppPrefs;
import app.feed.UserOpenReceiver;

import br.com.dorteria.hashcat.rest.entities.ActionType;
import br.com.dorteria.hashcat.rest.entities.Breed;
import br.com.dorteria.hashcat.rest.entities.Category;
import br.com.dorteria.hashcat.rest.entities.Country;
import br.com.dorteria.hashcat.rest.entities.Follow;
import br.com.dorteria.hashcat.rest.entities.User;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Application extends android.app.Application {

    public AppEventsLogger analytics;

    public Boolean showUserPrompts = false;
    public Boolean notificationsEnabled = true;
    public Boolean offline = false;

    public Boolean tracking = false;

    public User user;
    public AppPrefs preferences = null;

    public List<Category> categories;
    public List<Breed> breeds;
    public List<Country> countries;

    public List<Integer> selectedIds;

    public String registrationId;

    public String deviceId;

    public UserOpenReceiver chatReceiver;
    public String sessionToken;
    public boolean initialized = false;

    public boolean loggedIn;
    public String userEmail;
    public boolean startingUp;
    public boolean hasFriends;
    public boolean showSystemMessages = true;
    public List<Integer> ages;

    /**
     * Kept private and reached only through the accessors below; nothing else in the class reads
     * or writes them.
     */
    private boolean uploading;
    private boolean compressing;

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isCompressing() {
        return compressing;
    }

    public void setCompressing(boolean compressing) {
        this.compressing = compressing;
    }

    /**
     * A null follow means unfollow: the entry whose profile id equals id is removed. A non-null
     * follow is added only if no entry with that id exists yet. Matching always uses the id
     * argument, never follow.profile.id, and user must be non-null.
     */
    public void updateFollowing(Follow follow, Long id) {
        // Created on demand so both loops below can iterate even when the user was loaded without
        // a following set.
        if (user.following == null) {
            user.following = new HashSet<>();
        }

        if (follow == null) {
            Follow toRemove = null;
            for (Follow f : user.following) {
                if (f.profile.id.equals(id)) {
                    toRemove = f;
                    break;
                }
            }

            // When no entry matched, toRemove is still null here.
            user.following.remove(toRemove);
        } else {
            boolean contains = false;

            for (Follow f : user.following) {
                if (f.profile.id.equals(id)) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                user.following.add(follow);
            }
        }
    }

    /**
     * Categories with id above 2 are always kept, while ids 1 and 2 are kept only when their flag
     * is set. For example, ids [1, 2, 3] with (false, true) give [2, 3]. Returns a new list, or
     * null while categories are not loaded.
     */
    public List<Category> getCategories(boolean includeCategoryOne, boolean includePets) {
        if (categories == null) return categories;

        // The local list shadows the field, so the loop reads the source through this.categories.
        ArrayList<Category> categories = new ArrayList<>();
        for (Category category : this.categories) {
            if (category.id > 2 || (category.id == 1 && includeCategoryOne) || (category.id == 2 && includePets))
                categories.add(category);
        }
        return categories;
    }

    /**
     * Returns the first country whose code matches ignoring case, or null when countries are not
     * loaded or none matches. A null code matches nothing, because equalsIgnoreCase(null) is
     * false.
     */
    public Country getCountryByCode(String code) {
        if (countries != null) {
            for (Country country : countries) {
                if (country.code.equalsIgnoreCase(code)) {
                    return country;
                }
            }
        }

        return null;
    }

    /**
     * Reads "p" once and caches it. The empty-string default means that once preferences exist the
     * result is never null, so null is returned only before onCreate.
     */
    public String getSessionToken() {
        if (sessionToken == null && preferences != null) {
            sessionToken = preferences.prefs().getString("p", "");
        }

        return sessionToken;
    }

    /**
     * Stores the password under "p", which the next start's autologin sends; memory keeps it only
     * when storing succeeded, so memory and storage agree.
     */
    public void storePassword(String password) {
        if (preferences.putValue("p", password)) {
            sessionToken = password;
        }
    }

    /**
     * Unlike the session token, the default here is null, so storage is read again on every call
     * until an id has been stored.
     */
    public String getRegistrationId() {
        if (registrationId == null && preferences != null) {
            registrationId = preferences.prefs().getString("registration_id", null);
        }

        return registrationId;
    }

    /**
     * Deserializes the JSON stored under "u" with Gson on first use. If nothing is stored, the
     * field stays null and the next call tries again.
     */
    public User getLoggedUser() {
        if (user == null && preferences != null) {
            String jsonUser = preferences.prefs().getString("u", null);
            Gson gson = new Gson();
            user = (jsonUser != null ? gson.fromJson(jsonUser, User.class) : null);
        }

        return user;
    }

    /**
     * Reads the field directly, so it returns null until the user is set or loaded through
     * getLoggedUser.
     */
    public Long getLoggedUserId() {
        if (user != null) {
            return user.id;
        }

        return null;
    }

    /**
     * Writes the same count under one key per type, named "notificationsCount" plus the enum name.
     * For example, types [X, Y] with count 3 store notificationsCountX = 3 and notificationsCountY
     * = 3. A null array writes nothing, and apply() saves in the background.
     */
    public synchronized void setNotificationsCount(ActionType[] types, int count) {
        if (types != null) {
            for (ActionType type : types) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                sharedPreferences.edit().putInt("notificationsCount" + type.name(), count).apply();
            }
        }
    }

    public synchronized void setOffline(Boolean offline) {
        this.offline = offline;
    }

    /**
     * preferences is assigned in onCreate, so call this only after it. The in-memory user changes
     * only when storing succeeds. A null user removes the stored one.
     */
    public void setUser(User user) {
        // Gson serializes the user into "u"; passing null as the value covers the removal case.
        if (preferences.putValue("u", user != null ? new Gson().toJson(user) : null)) {
            this.user = user;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts the Facebook events logger for this application before any activity runs.
        AppEventsLogger.activateApp(this);
        Fresco.initialize(this);

        // Default font applied through an inflation interceptor
        CalligraphyConfig defaultConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        // Installs the font interceptor for view inflation, so it has to be in place before any
        // view is inflated.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(defaultConfig)).build());

        // The singleton needs the context before putValue or getExecs can reach storage.
        preferences = AppPrefs.Singleton.instance;
        preferences.context = this;
        // Increments the stored launch counter, so the check below sees this launch included: the
        // 20th, 40th and later launches clear caches.
        preferences.putValue("execs", preferences.getExecs() + 1L);
        // Every 20th launch the image caches are cleared
        if (preferences.getExecs() % 20 == 0) {
            Fresco.getImagePipeline().clearCaches();
        }

        // The receiver is kept in a field so it stays reachable for the app's lifetime.
        chatReceiver = new UserOpenReceiver();
        // Listen for local broadcasts asking to show a user from a chat
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, new IntentFilter("SHOW_USER_FROM_CHAT"));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when the app's UI leaves the screen. The logger is created
        // on first need, and flush() pushes the queued background event immediately.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            if (analytics == null) {
                analytics = AppEventsLogger.newLogger(this);
            }
            analytics.logEvent("App Background", null);
            analytics.flush();
        }
    }
}
