/*
 * Deferred step of BorderAnimationListener that gives the icon's LinearLayout parent its top
 * border back once the menu has closed.
 */
package br.com.dorteria.hashcat.activity.base;

import android.widget.LinearLayout;

import br.com.dorteria.hashcat.R;

public class BorderUpdateRunnable implements Runnable
{
    public final BorderAnimationListener listener;

    public BorderUpdateRunnable(BorderAnimationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        ((LinearLayout) listener.view.getParent()).setBackgroundResource(R.drawable.border_top);
    }

}
