// Stand-in for the maker's boolean binding over observable arguments, handing on to javafx.beans.
package ln.base_binding.bool;

import javafx.beans.binding.BooleanBinding;
import javafx.beans.value.ObservableValue;

public abstract class AbstractBooleanBinding extends BooleanBinding implements R_ObservableBoolean {
    private final ObservableValue<?>[] args;

    protected AbstractBooleanBinding(ObservableValue<?>... args) {
        this.args = args;
        bind(args);
    }

    protected Object getArgAsObject(int index) {
        return args[index].getValue();
    }

    protected abstract boolean compute();

    @Override
    protected boolean computeValue() {
        return compute();
    }
}
