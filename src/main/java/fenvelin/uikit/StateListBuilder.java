/*
 * Collects pairs of Android state sets and values in two parallel arrays that are always the same
 * length, for a subclass to turn into a state-list object in build. Values come in either as raw
 * state arrays or as bit flags that addStateSet(int, T) translates. An entry whose stored set
 * matches the new one is overwritten in place. Otherwise both arrays grow by one and the pair is
 * appended, so insertion order is the order build sees.
 */
package fenvelin.uikit;

import android.util.StateSet;

import java.util.ArrayList;

/**
 * 静态单元状态组合
 */
public abstract class StateListBuilder<T, K> implements Copyable<StateListBuilder> {
    /**
     * Private flag bits; addStateSet(int, T) adds no attribute for the unchecked, unfocused or
     * unpressed bits, so uncheck_pressed yields the same set as pressed.
     */
    private static final int state_enabled = 1 << 0;
    private static final int state_disabled = state_enabled << 1;
    private static final int state_checked = state_enabled << 2;
    private static final int state_pressed = state_enabled << 6;
    private static final int state_focused = state_enabled << 4;
    private static final int state_unchecked = state_enabled << 3;
    private static final int state_unfocused = state_enabled << 5;
    private static final int state_unpressed = state_enabled << 7;

    /**
     * Public combinations, e.g. pressed = 1|64 = 65 becomes {state_enabled, state_pressed}, and
     * disable_pressed = 2|64 becomes {-state_enabled, state_pressed}.
     */
    public static final int
            unchecked = state_enabled | state_unchecked,
            focused = state_enabled | state_focused,
            disable_focused = state_disabled | state_focused,
            pressed = state_enabled | state_pressed,
            disable_pressed = state_disabled | state_pressed,
            checked = state_enabled | state_checked,
            uncheck_pressed = state_enabled | state_pressed | state_unchecked,
            check_pressed = state_enabled | state_pressed | state_checked
                    ;

    /**
     * Index i of mStateSets pairs with index i of mValueSets.
     */
    protected int[][] mStateSets = new int[0][];
    /**
     * genArray is called during field initialization, before a subclass's own fields are set, so
     * an implementation must not rely on them.
     */
    protected T[] mValueSets = genArray(0);

    /**
     * Turns flag bits into Android state attributes in this order: enabled, checked, focused,
     * pressed. Enabled is added unless the disabled bit is set, which adds not-enabled instead.
     */
    public StateListBuilder addStateSet(int bit, T value) {
        ArrayList<Integer> states = new ArrayList<>();

        if ((bit & state_disabled) == 0) {
            states.add(android.R.attr.state_enabled);
        } else {
            states.add(-android.R.attr.state_enabled);
        }

        if ((bit & state_checked) == state_checked) {
            states.add(android.R.attr.state_checked);
        }

        if ((bit & state_focused) == state_focused) {
            states.add(android.R.attr.state_focused);
        }

        if ((bit & state_pressed) == state_pressed) {
            states.add(android.R.attr.state_pressed);
        }

        int[] result = new int[states.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = states.get(i);
        }
        return addStateSet(result, value);
    }

    /**
     * Overwrites the first matching entry or appends a new one, then returns this for chaining;
     * each append copies both arrays, so n appends copy O(n²) elements.
     */
    public StateListBuilder addStateSet(int[] stateSet, T value) {
        int index = indexOfStateSet(stateSet);
        if (index == -1) {
            index = mStateSets.length;
            growArray(index, index + 1);
            addStateSet(index, stateSet, value);
        } else {
            //replace old value
            addStateSet(index, stateSet, value);
        }
        return this;
    }

    public StateListBuilder addNormalState(T value) {
        return addStateSet(state_enabled, value);
    }

    public StateListBuilder addDisabledState(T value) {
        return addStateSet(state_disabled, value);
    }

    public StateListBuilder addPressedState(T value) {
        return addStateSet(pressed, value);
    }

    public StateListBuilder addDisabledPressedState(T value) {
        return addStateSet(disable_pressed, value);
    }

    public StateListBuilder addCheckedState(T value) {
        return addStateSet(checked, value);
    }

    public StateListBuilder addFocusedState(T value) {
        return addStateSet(focused, value);
    }

    protected abstract T[] genArray(int size);

    private void addStateSet(int index, int[] stateSet, T value) {
        mStateSets[index] = stateSet;
        mValueSets[index] = value;
    }

    /**
     * Returns the first index whose stored set, used as the spec in StateSet.stateSetMatches,
     * accepts the new set, or -1 if none does.
     */
    private int indexOfStateSet(int[] stateSet) {
        final int[][] stateSets = mStateSets;
        final int N = mStateSets.length;
        for (int i = 0; i < N; i++) {
            if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                return i;
            }
        }
        return -1;
    }

    public abstract K build();

    /**
     * Copies the first currentSize entries of both arrays into arrays of newSize; the new slots
     * stay null until the caller fills them.
     */
    private void growArray(int currentSize, int newSize) {
        int[][] ret = new int[newSize][];
        System.arraycopy(mStateSets, 0, ret, 0, currentSize);
        mStateSets = ret;

        T[] ret2 = genArray(newSize);
        System.arraycopy(mValueSets, 0, ret2, 0, currentSize);
        mValueSets = ret2;
    }

    @Override
    public void copyFrom(StateListBuilder dst) {
        dst.copyTo(this);
    }
}
