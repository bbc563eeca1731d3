package fenvelin.uikit;

/**
 * Carries one object's values to another of its kind.
 */
public interface Copyable<T> {
    void copyTo(T dst);

    void copyFrom(T src);
}
