/*
 * Builds a StateListDrawable by adding the stored state sets and drawables in insertion order,
 * which matters because StateListDrawable uses the first entry that matches.
 */
package fenvelin.uikit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class StateListDrawableBuilder extends StateListBuilder<Drawable, StateListDrawable> {
    @Override
    protected Drawable[] genArray(int size) {
        return new Drawable[size];
    }

    @Override
    public StateListDrawable build(){
        StateListDrawable stateListDrawable = new StateListDrawable();
        for(int i = 0 ; i < mStateSets.length ; i ++)
            stateListDrawable.addState(mStateSets[i], mValueSets[i]);
        return stateListDrawable;
    }

    @Override
    public void copyTo(StateListBuilder dst) {
        // Hands over the same arrays rather than copies.
        dst.mStateSets = mStateSets;
        dst.mValueSets = mValueSets;
    }
}
