// Stand-in for the maker's iterable type: a java.lang.Iterable with a follow-up element.
package com.calnolio.base.collection.iterate;

import java.util.ArrayList;

public interface ObjectIterable<T> extends Iterable<T> {
    default ObjectIterable<T> followedBy(T last) {
        var all = new ArrayList<T>();
        forEach(all::add);
        all.add(last);
        return all::iterator;
    }
}
