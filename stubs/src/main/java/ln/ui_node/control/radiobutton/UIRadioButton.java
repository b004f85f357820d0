// Stand-in for the maker's radio button (JavaFX RadioButton), selected exactly when its data is its value.
package ln.ui_node.control.radiobutton;

import java.util.Objects;

import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

import ln.base_binding.object.ObjectProperty;
import ln.base_data.Data;
import ln.ui_node.UINode;

public final class UIRadioButton<T> extends UINode {
    private final ObjectProperty<T> data = new ObjectProperty<>(null);

    private UIRadioButton(RadioButton button, T value) {
        super(button);
        button.setToggleGroup(new ToggleGroup());
        button.selectedProperty().addListener((p, was, selected) -> {
            if (selected) {
                data.set(value);
            }
        });
        data.addChangeListener((p, was, now) -> button.setSelected(Objects.equals(now, value)));
    }

    public static <T> UIRadioButton<T> create(Data label, T value) {
        return new UIRadioButton<>(new RadioButton(label.toString()), value);
    }

    public ObjectProperty<T> propData() {
        return data;
    }
}
