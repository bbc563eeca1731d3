/*
 * Turns the state sets and boxed colors collected by StateListBuilder into a ColorStateList, while
 * copyTo hands its arrays to the other builder by reference rather than copying them.
 */
package fenvelin.uikit;

import android.content.res.ColorStateList;

/**
 * Build an {@link android.content.res.ColorStateList}
 */
public class ColorStateListBuilder extends StateListBuilder<Integer, ColorStateList>{
    @Override
    protected Integer[] genArray(int size) {
        return new Integer[size];
    }

    @Override
    public ColorStateList build() {
        // Each boxed color is unboxed into a primitive array, so a null entry in mValueSets throws
        // here.
        int[] colors = new int[mValueSets.length];
        for (int i = 0; i < mValueSets.length; i++){
            colors[i] = mValueSets[i];
        }
        return new ColorStateList(mStateSets, colors);
    }

    @Override
    public void copyTo(StateListBuilder builder) {
        builder.mStateSets = mStateSets;
        builder.mValueSets = mValueSets;
    }
}
