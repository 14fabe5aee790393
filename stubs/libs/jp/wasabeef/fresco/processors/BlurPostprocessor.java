// Replacement for fresco-processors' BlurPostprocessor (jp.wasabeef:fresco-processors 2.x, not served by any
// registry): a Fresco postprocessor that blurs the image with the given radius — here a plain-Java box blur
// (three horizontal + vertical passes, close to a Gaussian) over getPixels/setPixels instead of RenderScript.
package jp.wasabeef.fresco.processors;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class BlurPostprocessor extends BasePostprocessor {

    private static final int MAX_RADIUS = 25;
    private static final int PASSES = 3;

    private final int radius;

    public BlurPostprocessor(Context context, int radius) {
        this.radius = Math.max(0, Math.min(MAX_RADIUS, radius));
    }

    /** Blurs the copy Fresco made of the source, in place. */
    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (radius < 1 || width == 0 || height == 0) {
            return;
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, width, height, width, 1);   // rows
            boxBlur(buffer, pixels, height, width, 1, width);   // columns
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * One running-sum box blur of every line of src into dst: a line has `length` pixels `step` apart, and
     * consecutive lines start `lineStep` apart. Edge pixels are repeated beyond the border.
     */
    private void boxBlur(int[] src, int[] dst, int length, int lines, int lineStep, int step) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("radius=" + radius + ",sampling=1");
    }
}
