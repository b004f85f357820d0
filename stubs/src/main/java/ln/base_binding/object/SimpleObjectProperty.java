// Stand-in for the maker's simple object property.
package ln.base_binding.object;

public class SimpleObjectProperty<T> extends ObjectProperty<T> {
    public SimpleObjectProperty(T initialValue) {
        super(initialValue);
    }
}
