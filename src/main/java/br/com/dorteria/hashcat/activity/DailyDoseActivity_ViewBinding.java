/*
 * Connects the daily-dose layout to its activity. The constructor looks up tabs_pager and stores
 * it in viewPager, and unbind clears that reference.
 */
package br.com.dorteria.hashcat.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.Utils;

public class DailyDoseActivity_ViewBinding extends ActivityBase_ViewBinding {
    public DailyDoseActivity target;

    public DailyDoseActivity_ViewBinding(DailyDoseActivity target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.tabs_pager, "field 'viewPager'"), R.id.tabs_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DailyDoseActivity target = this.target;
        // A second unbind fails fast here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;

        super.unbind();
    }
}
