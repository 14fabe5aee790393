/*
 * Receives the date picked in a date dialog, writes it into the signup form's birth field as
 * formatted text, and keeps the same instant on the activity as birthDate.
 */
package app.activity.callback;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import br.com.dorteria.hashcat.activity.SignupActivity;

import java.util.Calendar;

public class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final SignupActivity activity;

    public BirthDateSetListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Calendar.set changes only year, month and day, so the time of day stays at the moment of
        // picking; month is zero-based, as the picker passes it.
        cal.set(year, month, day);
        activity.birth.setText(activity.dateFormat.format(cal.getTime()));
        activity.birthDate = cal.getTime();
    }
}
