package app.login;

import br.com.dorteria.hashcat.activity.base.ActivityBase;

import e.d.p;

/**
 * Holds an activity reference and adds no methods of its own.
 */
public class ActivityRefListener implements p.j_2 {

    public final ActivityBase activity;

    public ActivityRefListener(ActivityBase activity) {
        this.activity = activity;
    }


}
