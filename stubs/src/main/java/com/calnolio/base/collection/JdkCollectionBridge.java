// Stand-in for the maker's bridge between its collections and the JDK's.
package com.calnolio.base.collection;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.ArrayList;
import java.util.List;

public final class JdkCollectionBridge {
    public static <T> ObjectIterable<T> asYdkObjectIterable(Iterable<T> elements) {
        return elements::iterator;
    }

    public static <T> List<T> asJdkList(Iterable<T> elements) {
        var list = new ArrayList<T>();
        elements.forEach(list::add);
        return list;
    }
}
