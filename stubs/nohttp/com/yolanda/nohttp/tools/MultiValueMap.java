// Working replacement of NoHttp's MultiValueMap, written for this project: request parameters, several values
// per key, in the order they were added.
package com.yolanda.nohttp.tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MultiValueMap<K, V> extends LinkedHashMap<K, List<V>> {

    public void add(K key, V value) {
        List<V> values = get(key);
        if (values == null) put(key, values = new ArrayList<>());
        values.add(value);
    }
}
