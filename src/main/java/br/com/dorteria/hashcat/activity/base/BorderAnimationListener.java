/*
 * Follows the rotation of the bottom bar's more-options icon and swaps the border of its
 * LinearLayout parent: the border is cleared as the menu opens and a top border comes back after
 * it closes.
 */
package br.com.dorteria.hashcat.activity.base;

import android.animation.Animator;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.dorteria.hashcat.R;

public class BorderAnimationListener implements Animator.AnimatorListener
{
    public final boolean expanded;
    public final ImageView view;

    public BorderAnimationListener(ActivityBase activityBase, boolean expanded, ImageView view)
    {
        this.expanded = expanded;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        if (!expanded)
        {
            ((LinearLayout) view.getParent()).setBackgroundResource(R.drawable.border_none);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        if (expanded)
        {
            // expanded means the menu was open and is now closing; the top border returns 50 ms
            // after the rotation ends.
            new Handler().postDelayed(new BorderUpdateRunnable(this), 50);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

}
