package app.login;

import br.com.dorteria.hashcat.activity.base.ActivityBase;

import e.d.a_2;

/**
 * Holds an activity reference and adds no methods of its own.
 */
public class ActivityRefCallback implements a_2.b_2 {

    public final ActivityBase activity;

    public ActivityRefCallback(ActivityBase activity) {
        this.activity = activity;
    }
}
