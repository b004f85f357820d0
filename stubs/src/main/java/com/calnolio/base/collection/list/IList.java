// Stand-in for the maker's immutable list.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.ArrayList;
import java.util.Collections;

public interface IList<T> extends RList<T> {
    static <T> IList<T> ofAll(ObjectIterable<T> elements) {
        var all = new ArrayList<T>();
        elements.forEach(all::add);
        var fixed = Collections.unmodifiableList(all);
        return fixed::iterator;
    }
}
