/*
 * Receives the date picked for the profile's birth date, shows it in the birth field in the
 * activity's date format, and keeps it as a Date on the activity.
 */
package app.feed.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;

import java.util.Calendar;

public class BirthDateListener implements DatePickerDialog.OnDateSetListener {

    public final ProfileAddActivity activity;

    public BirthDateListener(ProfileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar expects, and the time of day stays at the
        // current time.
        calendar.set(year, month, dayOfMonth);
        activity.birth.setText(activity.dateFormat.format(calendar.getTime()));
        activity.birthDate = calendar.getTime();
    }
}
