// Stand-in for the maker's readable list.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;

public interface RList<T> extends ObjectIterable<T> {
}
