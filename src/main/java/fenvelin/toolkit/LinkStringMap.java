/*
 * String-keyed LinkedHashMap whose putt returns the map, so insertion-ordered puts can be chained.
 */
package fenvelin.toolkit;

import java.util.LinkedHashMap;

public class LinkStringMap<V> extends LinkedHashMap<String,V> {
    public LinkStringMap putt(String k, V v){
        this.put(k, v);
        return this;
    }
}
