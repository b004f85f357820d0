// Stand-in for the maker's builder of immutable lists.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.ArrayList;
import java.util.Iterator;

public final class IListBuilder<T> implements ObjectIterable<T> {
    private final ArrayList<T> elements = new ArrayList<>();

    public static <T> IListBuilder<T> of() {
        return new IListBuilder<>();
    }

    public void inject(T element) {
        elements.add(element);
    }

    public IList<T> build() {
        return IList.ofAll(this);
    }

    @Override
    public Iterator<T> iterator() {
        return elements.iterator();
    }
}
