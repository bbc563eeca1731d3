/*
 * Holds a value and, on each set, notifies registered watchers in registration order with the new
 * and old values. A newly added watcher is called at once with the current value as both
 * arguments. A flag blocks notifications that start while a watcher is running.
 */
package com.prinonor.app.web;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Data<T> {
    private T raw = null;
    private List<DataWatcher<T>> watchers;
    private boolean  innerNotifyLock = false;

    public Data(final T raw){
        this.raw = raw;
        this.watchers = new ArrayList<>(0);
    }

    public Data() {
        this(null);
    }

    public void watch(final DataWatcher<T> watcher) {
        if(this.watchers.contains(watcher)){
            return;
        }
        this.watchers.add(watcher);
        notifyWatcher(raw,raw,watcher);
    }

    public T get(){
        return this.raw;
    }

    public void set(final T newValue){
        Log.e(this.getClass().getName(),"set:"+newValue);
        T oldOne = this.raw;
        this.raw = newValue;
        notifyWatchers(newValue, oldOne);
    }

    private void notifyWatchers(final T newValue, final T oldValue) {
        for (DataWatcher<T> watcher : watchers) {
            notifyWatcher(newValue, oldValue, watcher);
        }
    }

    private boolean notifyWatcher(final T newValue, final T oldValue, final DataWatcher<T> watcher){
        // If a watcher calls set, the value still changes, but the nested notifications are
        // skipped and logged, so no watcher sees that inner value.
        if(innerNotifyLock){
            Log.e(Data.class.getName(),"不允许在"+"notify watcher"+"时，修改值");
            return false;
        }
        innerNotifyLock = true;
        watcher.onChange(newValue, oldValue);
        innerNotifyLock = false;
        return true;
    }
}
