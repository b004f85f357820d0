// Stand-in for the maker's readable observable boolean.
package ln.base_binding.bool;

import javafx.beans.value.ObservableBooleanValue;

public interface R_ObservableBoolean extends ObservableBooleanValue {
}
