// Stand-in for the maker's simple property whose value is never null.
package ln.base_binding.notnull;

public class SimpleNotNullProperty<T> extends NotNullProperty<T> {
    public SimpleNotNullProperty(T initialValue) {
        super(initialValue);
    }
}
