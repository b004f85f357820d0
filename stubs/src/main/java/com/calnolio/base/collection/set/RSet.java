// Stand-in for the maker's readable set.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterable;

public interface RSet<T> extends ObjectIterable<T> {
    boolean isEmpty();
}
