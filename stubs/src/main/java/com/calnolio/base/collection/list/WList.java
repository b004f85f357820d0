// Stand-in for the maker's writable list, over java.util.ArrayList.
package com.calnolio.base.collection.list;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class WList<T> extends ArrayList<T> implements RList<T> {
    public static <T> WList<T> of() {
        return new WList<>();
    }

    public void inject(T element) {
        add(element);
    }

    public void injectAll(Iterable<? extends T> elements) {
        elements.forEach(this::add);
    }

    public boolean absentReturningWasPresent(T element) {
        return removeIf(element::equals);
    }

    @SuppressWarnings("unchecked")
    public <A> A[] toArray(Class<A> type) {
        return toArray((A[]) Array.newInstance(type, 0));
    }
}
