package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Depth transform of the daily-dose pager: the page leaving to the left slides away as usual, the
 * page coming from the right stays in place, fading in and growing from 75 % to full size.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) {
            // Off screen to the left
            page.setAlpha(0f);
        } else if (position <= 0) {
            // Moving to the left: the default slide
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            // Coming from the right: fade in and grow, held in place against the slide
            page.setAlpha(1 - position);
            // Cancels the pager's own slide. At position 0.5 on a 1080 px page the shift is -540
            // px, which keeps the page centred.
            page.setTranslationX(pageWidth * -position);
            // Scale runs from 0.75 at position 1 to 1 at position 0. At 0.5 it is 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // Off screen to the right
            page.setAlpha(0f);
        }
    }
}
