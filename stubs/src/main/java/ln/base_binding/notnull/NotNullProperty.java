// Stand-in for the maker's property whose value is never null.
package ln.base_binding.notnull;

import ln.base_binding.object.ObjectProperty;

public class NotNullProperty<T> extends ObjectProperty<T> {
    public NotNullProperty(T initialValue) {
        super(initialValue);
    }
}
