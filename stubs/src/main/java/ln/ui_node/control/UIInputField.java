// Stand-in for the maker's input field (JavaFX TextField), for Text values.
package ln.ui_node.control;

import javafx.scene.control.TextField;

import ln.base_binding.notnull.NotNullProperty;
import ln.base_binding.object.ObjectProperty;
import ln.base_data.Data;
import ln.base_data.text.Text;
import ln.ui_node.UINode;

public final class UIInputField<T> extends UINode {
    private final TextField field;
    private final NotNullProperty<Text> value;
    private final ObjectProperty<Data> promptText = new ObjectProperty<>(null);
    private final ObjectProperty<Boolean> everyKeystroke = new ObjectProperty<>(false);

    private UIInputField(TextField field, Text initialValue) {
        super(field);
        this.field = field;
        value = new NotNullProperty<>(initialValue);
        value.addChangeListener((p, was, now) -> field.setText(now.value));
        promptText.addChangeListener((p, was, now) -> field.setPromptText(now.toString()));
        field.textProperty().addListener((p, was, now) -> commitIf(everyKeystroke.get()));
        field.focusedProperty().addListener((p, was, focused) -> commitIf(!focused));
        field.setOnAction(e -> commitIf(true));
    }

    public static UIInputField<Text> create(Text initialValue) {
        return new UIInputField<>(new TextField(initialValue.value), initialValue);
    }

    public NotNullProperty<Text> propValue() {
        return value;
    }

    public ObjectProperty<Data> propPromptText() {
        return promptText;
    }

    public ObjectProperty<Boolean> propIsCommittingEveryKeystroke() {
        return everyKeystroke;
    }

    private void commitIf(boolean commit) {
        if (commit) {
            value.set(Text.valueOf(field.getText()));
        }
    }
}
