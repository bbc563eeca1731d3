/*
 * Receives Data changes; on watch, both arguments are the current value.
 */
package com.prinonor.app.web;

public interface DataWatcher<T> {

    void onChange(final T newValue,final T oldValue);

}
