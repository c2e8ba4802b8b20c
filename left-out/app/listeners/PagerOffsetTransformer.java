/*
 * Holds one float offset that is set once in the constructor and never changed.
 */
package app.listeners;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerOffsetTransformer implements ViewPager2.g {

    public final float offset;

    public PagerOffsetTransformer(float offset) {
        this.offset = offset;
    }

}
