package app.ui.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * Declares nothing itself, so it only carries the ViewPager.PageTransformer type.
 */
public abstract class PagerListener implements ViewPager.PageTransformer {
}
