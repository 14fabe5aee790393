package br.com.dorteria.hashcat;

import a.v.s;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import e.d.a1.m.c_2;
import e.d.j0.m_2;
import e.d.j0.p;
import e.d.j0.r;
import e.d.n0.e.a_2;
import e.d.r0.a.a.e_2;
import e.d.u0.e.h_2;
import e.d.u0.e.k_2;
import e.d.u0.e.n_2;
import e.d.u0.q.b_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class Application extends android.app.Application {

    public m_2 analytics;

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

    /**
     * A null follow removes the entry whose profile id equals id. Otherwise follow is added only
     * when no entry has that profile id, so duplicates are detected by id rather than by Follow
     * equality.
     */
    public void updateFollowing(Follow follow, Long id) {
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

            // When nothing matched, this removes null, which leaves the set unchanged.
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
     * Returns null if categories are not loaded, otherwise a new filtered list. Ids above 2 are
     * always kept, and ids 1 and 2 follow the flags. For example, ids {1,2,3} with (false, true)
     * give {2,3}.
     */
    public List<Category> getCategories(boolean includeCategoryOne, boolean includePets) {
        if (categories == null) return categories;

        ArrayList<Category> categories = new ArrayList<>();
        for (Category category : this.categories) {
            if (category.id > 2 || (category.id == 1 && includeCategoryOne) || (category.id == 2 && includePets))
                categories.add(category);
        }
        return categories;
    }

    /**
     * Matching ignores case. Returns null when nothing matches or the list is not loaded.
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
     * Cached after the first read. A missing key yields a non-null default, so later calls skip
     * preferences.
     */
    public String getSessionToken() {
        if (sessionToken == null && preferences != null) {
            sessionToken = preferences.prefs().getString("p", "");
        }

        return sessionToken;
    }

    /**
     * A missing key leaves this null, so preferences are read again on the next call.
     */
    public String getRegistrationId() {
        if (registrationId == null && preferences != null) {
            registrationId = preferences.prefs().getString("registration_id", null);
        }

        return registrationId;
    }

    /**
     * Deserialized lazily from the stored JSON. If nothing is stored it stays null and is retried
     * on the next call.
     */
    public User getUser() {
        if (user == null && preferences != null) {
            String jsonUser = preferences.prefs().getString("u", null);
            Gson gson = new Gson();
            user = (jsonUser != null ? gson.fromJson(jsonUser, User.class) : null);
        }

        return user;
    }

    /**
     * Reads the field directly, so it returns null until the user is set or loaded through
     * getUser.
     */
    public Long getUserId() {
        if (user != null) {
            return user.id;
        }

        return null;
    }

    /**
     * Writes one key per type, "notificationsCount" plus the type name, each with the same count.
     * Null types does nothing.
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
     * only when storing succeeds.
     */
    public void setUser(User user) {
        if (preferences.putValue("u", new Gson().toJson(user))) {
            this.user = user;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        p.a(this, null);
        b_2.b();
        // If the flag is already set, only the warning is logged, and the setup below still runs.
        if (e.d.r0.a.a.b_2.b) {
            a_2.j(e.d.r0.a.a.b_2.class,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            e.d.r0.a.a.b_2.b = true;
        }
        n_2.a = true;
        if (!e.d.a1.m.a_2.b()) {
            b_2.b();
            // All four reflective failures are handled the same way, so a missing native
            // initializer does not abort startup.
            try {
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                        .getMethod("init", Context.class).invoke(null, this);
            } catch (ClassNotFoundException cnfe) {
                e.d.a1.m.a_2.a(new c_2());
            } catch (IllegalAccessException ie) {
                e.d.a1.m.a_2.a(new c_2());
            } catch (InvocationTargetException ite) {
                e.d.a1.m.a_2.a(new c_2());
            } catch (NoSuchMethodException nsme) {
                e.d.a1.m.a_2.a(new c_2());
            } finally {
                b_2.b();
            }
        }
        Context context = getApplicationContext();
        synchronized (e.d.u0.e.m_2.class) {
            b_2.b();
            k_2.a_2 builder = new k_2.a_2(context, null);
            e.d.u0.e.m_2.j(new k_2(builder, null));
            b_2.b();
        }
        b_2.b();
        SimpleDraweeView.i = e.d.r0.a.a.b_2.a = new e_2(context);
        b_2.b();
        b_2.b();

        // Default font applied through an inflation interceptor
        ArrayList interceptors = new ArrayList<>();
        CalligraphyConfig defaultConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        interceptors.add(new CalligraphyInterceptor(defaultConfig));
        int size = interceptors.size();
        List interceptorList;
        // Only one interceptor is added above, so the singletonList branch is the one taken.
        if (size != 0) {
            if (size != 1) {
                interceptorList = j.i.a_2.a(interceptors);
            } else {
                interceptorList = Collections.singletonList(interceptors.get(0));
            }
        } else {
            interceptorList = j.i.c_2.b;
        }
        g.a.a.a.e_2 inflationConfig = new g.a.a.a.e_2(interceptorList, true, true, false, null);
        g.a.a.a.e_2.e = inflationConfig;

        preferences = AppPrefs.Holder.instance;
        preferences.context = this;
        // The counter is incremented before the check, so caches are cleared on launches 20, 40
        // and so on.
        preferences.putLong("execs", preferences.getExecs() + 1L);
        // Every 20th launch the image caches are cleared
        if (preferences.getExecs() % 20 == 0) {
            e.d.u0.e.m_2 imagePipelineFactory = e.d.u0.e.m_2.t;
            s.k(imagePipelineFactory, "ImagePipelineFactory was not initialized!");
            // The pipeline is built on first use if the factory has none yet.
            if (imagePipelineFactory.k == null) {
                imagePipelineFactory.k = imagePipelineFactory.a();
            }
            e.d.u0.e.i_2 imagePipeline = imagePipelineFactory.k;
            h_2 clearOp = new h_2(imagePipeline);
            imagePipeline.e_3.c(clearOp);
            imagePipeline.f.c(clearOp);
            imagePipeline.g.d();
            imagePipeline.h.d();
        }

        chatReceiver = new UserOpenReceiver();
        // Listen for local broadcasts asking to show a user from a chat
        a.p.a.a_2.a(this).b(chatReceiver, new IntentFilter("SHOW_USER_FROM_CHAT"));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Runs when the app's UI is no longer visible. analytics is created on first need.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            if (analytics == null) {
                analytics = m_2.b(this);
            }
            analytics.a.e("App Background", null);
            e.d.j0.f_2.c.execute(new e.d.j0.h_2(r.EXPLICIT));
        }
    }
}
