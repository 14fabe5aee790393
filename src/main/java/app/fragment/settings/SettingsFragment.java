/*
 * Builds the user settings screen from an XML preference resource and puts a click listener on
 * each preference, found by a key held in a string resource. Most listeners log a named event
 * through the host UserSettingsActivity and then hand off to that activity (friends, sharing,
 * badges, profiles, password dialog, logout). The feedback and apps entries instead start external
 * intents: an email to the contact address and the developer's store page. The version entry's
 * summary is filled from the installed package's version name. Every handler and the version
 * lookup reach the host through the public activity field, which must be assigned before onCreate
 * runs.
 */
package app.fragment.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.UserSettingsActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;

import app.feed.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

public class SettingsFragment extends PreferenceFragment {

    /**
     * Host activity used by every handler and by the version lookup. It is not set in this class,
     * so whoever creates the fragment must assign it before onCreate, or the version lookup throws
     * NullPointerException.
     */
    public UserSettingsActivity activity;

    @Override // android.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Preferences must be loaded first, because each findPreference below searches this XML. A
        // key missing from it yields null and a crash on the following
        // setOnPreferenceClickListener call.
        addPreferencesFromResource(R.xml.user_settings_xml);

        // The key string resource must match the key given for this entry in user_settings_xml.
        Preference suggestionsPreference = findPreference(getResources().getString(R.string.settings_find_friends_suggestions));
        suggestionsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                // Each handler logs its event before acting, so the event is recorded even if the
                // action that follows throws.
                SettingsFragment.this.activity.logEvent("Settings - Suggestions", null);
                SettingsFragment.this.activity.openFriendsActivity(false);
                // Returning true marks the click as handled, so the framework skips its own
                // handling, such as launching an intent declared on the preference.
                return true;
            }
        });
        
        Preference invitePreference = findPreference(getResources().getString(R.string.settings_invite_friends));
        invitePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                SettingsFragment.this.activity.logEvent("Settings - Invite", null);
                SettingsFragment.this.activity.shareApp();
                return true;
            }
        });
        
        Preference badgesPreference = findPreference(getResources().getString(R.string.settings_badges));
        badgesPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                SettingsFragment.this.activity.logEvent("Settings - Badges", null);
                SettingsFragment.this.activity.showBadgeTypes(null);
                return true;
            }
        });
        
        Preference myProfilePreference = findPreference(getResources().getString(R.string.settings_my_profile));
        myProfilePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                SettingsFragment.this.activity.logEvent("Settings - My User Profile", null);
                // showUser takes a View, so a throwaway TextView carries the logged-in user's id
                // as its tag.
                TextView textView = new TextView(SettingsFragment.this.getActivity());
                // The cast assumes the host activity extends ActivityBase; any other host throws
                // ClassCastException here.
                textView.setTag(((ActivityBase) SettingsFragment.this.getActivity()).getApp().getLoggedUserId());
                SettingsFragment.this.activity.showUser(textView);
                return true;
            }
        });
        
        Preference myProfilesPreference = findPreference(getResources().getString(R.string.settings_my_cats_profiles));
        myProfilesPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                SettingsFragment.this.activity.logEvent("Settings - My Profiles", null);
                SettingsFragment.this.activity.showProfileChoose(null);
                return true;
            }
        });
        
        Preference changePasswordPreference = findPreference(getResources().getString(R.string.settings_change_password));
        changePasswordPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                SettingsFragment.this.activity.logEvent("Settings - Change Password", null);
                UserSettingsActivity settingsActivity = SettingsFragment.this.activity;
                // Inflates the change-password layout with the activity's inflater and no parent,
                // since the dialog hosts it as its custom view.
                View view = settingsActivity.inflater.inflate(R.layout.dialog_change_password, null, false);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(settingsActivity);
                // Passing false keeps the custom view out of the library's scroll container.
                builder.customView(view, false);
                MaterialDialog dialog = builder.build();
                // The dialog is stored on the activity before it is shown, so code in the activity
                // can reach the open dialog.
                settingsActivity.passwordDialog = dialog;
                dialog.show();
                return true;
            }
        });
    
        Preference logoutPreference = findPreference(getResources().getString(R.string.settings_logout));
        logoutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                SettingsFragment.this.activity.logEvent("Settings - Logout", null);
                // Logout is left entirely to the activity; the fragment only logs the event.
                SettingsFragment.this.activity.logout();
                return true;
            }
        });
       
        Preference feedbackPreference = findPreference(getResources().getString(R.string.settings_feedback));
        feedbackPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                SettingsFragment.this.activity.logEvent("Settings - Email", null);
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the body
                // is prefilled with app version information from AppUtils.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Cat Photos");
                intent.putExtra(Intent.EXTRA_TEXT, AppUtils.getAppVersionInfo(SettingsFragment.this.getActivity()));
                // The chooser, titled by email_activity_title, lets the user pick which email app
                // sends the message.
                SettingsFragment.this.startActivity(Intent.createChooser(intent, SettingsFragment.this.getActivity().getString(R.string.email_activity_title)));
                return true;
            }
        });
        
        Preference versionPreference = findPreference(getResources().getString(R.string.settings_version));
        try {
            // The version is read from the host activity's own package. On NameNotFoundException
            // only the stack trace is printed, and the summary keeps whatever the XML defines.
            PackageManager pm = this.activity.getPackageManager();
			PackageInfo info = pm.getPackageInfo(this.activity.getPackageName(), 0);
			// Example: a version label of "Version" and a versionName of 2.0 give the summary
			// "Version 2.0".
			versionPreference.setSummary(this.activity.getString(R.string.version) + " " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        // The version, about-us, thanks and licenses entries only return true, so their clicks are
        // consumed with no logging and no action.
        versionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                return true;
            }
        });
        
        Preference aboutUsPreference = findPreference(getResources().getString(R.string.settings_about_us));
        aboutUsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                return true;
            }
        });
        
        Preference appsPreference = findPreference(getResources().getString(R.string.settings_verde_apps));
        appsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
            	SettingsFragment.this.activity.logEvent("Settings - Apps", null);
                // Opens the developer page with ACTION_VIEW, so the system picks an app that
                // handles that URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                startActivity(intent);
                return true;
            }
        });
        
        Preference thanksPreference = findPreference(getResources().getString(R.string.settings_thanks));
        thanksPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                return true;
            }
        });
        
        Preference licensesPreference = findPreference(getResources().getString(R.string.settings_licenses));
        licensesPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override // android.preference.Preference.OnPreferenceClickListener
            public boolean onPreferenceClick(Preference preference) {
                return true;
            }
        });

    }

    /**
     * Only delegates to the superclass; all setup happens in onCreate.
     */
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
