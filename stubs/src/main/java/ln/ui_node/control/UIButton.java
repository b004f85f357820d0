// Stand-in for the maker's button (JavaFX Button).
package ln.ui_node.control;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;

import ln.base_binding.object.ObjectProperty;
import ln.base_data.Data;
import ln.ui_node.UINode;

public final class UIButton extends UINode {
    private final ObjectProperty<Boolean> enableFlag = new ObjectProperty<>(true);

    private UIButton(Button button) {
        super(button);
        enableFlag.addChangeListener((p, was, enabled) -> button.setDisable(!enabled));
    }

    public static UIButton create(Data text, EventHandler<ActionEvent> onAction) {
        Button button = new Button(text.toString());
        button.setOnAction(onAction);
        return new UIButton(button);
    }

    public ObjectProperty<Boolean> propEnableFlag() {
        return enableFlag;
    }
}
