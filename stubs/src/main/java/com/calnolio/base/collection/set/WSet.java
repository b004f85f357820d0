// Stand-in for the maker's writable set, over java.util.LinkedHashSet.
package com.calnolio.base.collection.set;

import java.util.LinkedHashSet;

public final class WSet<T> extends LinkedHashSet<T> implements RSet<T> {
    public static <T> WSet<T> of() {
        return new WSet<>();
    }

    public void present(T element) {
        add(element);
    }
}
