// Replacement for AppRater (org.codechimp.apprater 1.0.35, not served by any registry), app_launched(Context) only,
// as its block inlined in the app's feed screen did: counts launches and the first-launch date in SharedPreferences
// "apprater" (launch_count, date_firstlaunch, remindmelater, dontshowagain) and, unless dontshowagain, after 7
// launches OR 3 days shows an AlertDialog asking for a rating: "Rate" opens the market page
// (market://details?id=<package>) and sets dontshowagain; "Later" restarts the count (remindmelater); "No, thanks"
// sets dontshowagain. The library's resource strings are written here in English.
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

public class AppRater {

    private static final String PREF_NAME = "apprater";
    private static final String PREF_LAUNCH_COUNT = "launch_count";
    private static final String PREF_FIRST_LAUNCHED = "date_firstlaunch";
    private static final String PREF_DONT_SHOW_AGAIN = "dontshowagain";
    private static final String PREF_REMIND_LATER = "remindmelater";

    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;

    private AppRater() {
    }

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getBoolean(PREF_DONT_SHOW_AGAIN, false)) {
            return;
        }
        // the "remind later" thresholds are the same 3 days / 7 launches
        long launchCount = prefs.getLong(PREF_LAUNCH_COUNT, 0) + 1;
        editor.putLong(PREF_LAUNCH_COUNT, launchCount);
        long firstLaunch = prefs.getLong(PREF_FIRST_LAUNCHED, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(PREF_FIRST_LAUNCHED, firstLaunch);
        }
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * MILLIS_PER_DAY) {
            showRateAlertDialog(context, editor);
        }
        editor.apply();
    }

    private static void showRateAlertDialog(final Context context, final SharedPreferences.Editor editor) {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        new AlertDialog.Builder(context)
                .setTitle(String.format("Rate %s", appName))
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it? "
                        + "It won't take more than a minute. Thanks for your support!")
                .setCancelable(true)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Log.e("AppRater", "Market Intent not found", e);
                        }
                        editor.putBoolean(PREF_DONT_SHOW_AGAIN, true);
                        editor.apply();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putLong(PREF_FIRST_LAUNCHED, System.currentTimeMillis());
                        editor.putLong(PREF_LAUNCH_COUNT, 0);
                        editor.putBoolean(PREF_REMIND_LATER, true);
                        editor.putBoolean(PREF_DONT_SHOW_AGAIN, false);
                        editor.apply();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean(PREF_DONT_SHOW_AGAIN, true);
                        editor.putBoolean(PREF_REMIND_LATER, false);
                        editor.putLong(PREF_FIRST_LAUNCHED, System.currentTimeMillis());
                        editor.putLong(PREF_LAUNCH_COUNT, 0);
                        editor.apply();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
