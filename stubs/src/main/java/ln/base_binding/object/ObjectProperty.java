// Stand-in for the maker's object property, handing on to javafx.beans.
package ln.base_binding.object;

import java.util.function.Predicate;

import javafx.beans.InvalidationListener;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import ln.base_binding.bool.AbstractBooleanBinding;
import ln.base_binding.bool.R_ObservableBoolean;

public class ObjectProperty<T> extends SimpleObjectProperty<T> {
    private Property<T> synchronizedWith;

    public ObjectProperty(T initialValue) {
        super(initialValue);
    }

    public void addInvalidationListener(InvalidationListener listener) {
        addListener(listener);
    }

    public void addChangeListener(ChangeListener<? super T> listener) {
        addListener(listener);
    }

    public void bindTo(ObservableValue<? extends T> source) {
        bind(source);
    }

    public void synchronizeWith(Property<T> other) {
        synchronizedWith = other;
        bindBidirectional(other);
    }

    public void unsynchronize() {
        if (synchronizedWith != null) {
            unbindBidirectional(synchronizedWith);
            synchronizedWith = null;
        }
    }

    public R_ObservableBoolean boxedBoolean(Predicate<? super T> test) {
        return new AbstractBooleanBinding(this) {
            @Override
            protected boolean compute() {
                return test.test(ObjectProperty.this.get());
            }
        };
    }
}
