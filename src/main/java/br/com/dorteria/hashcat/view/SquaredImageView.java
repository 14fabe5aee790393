/*
 * ImageView that crops its image to fill a square whose side equals the width it measures.
 */
package br.com.dorteria.hashcat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is forced to the measured width, so the view's shape follows the width its parent
        // gives it.
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);
    }
}
