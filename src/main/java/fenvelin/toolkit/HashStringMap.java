/*
 * String-keyed HashMap whose putt returns the map, so puts can be chained.
 */
package fenvelin.toolkit;

import java.util.HashMap;

public class HashStringMap<V> extends HashMap<String,V> {
    public HashStringMap putt(String k, V v){
        this.put(k, v);
        return this;
    }
}
