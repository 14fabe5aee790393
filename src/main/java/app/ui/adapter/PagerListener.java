package app.ui.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * Declares nothing itself, so it only carries the ViewPager.j_2 type.
 */
public class PagerListener implements ViewPager.j_2 {
}
