// Stand-in for the maker's label (JavaFX Label).
package ln.ui_node.control;

import javafx.scene.control.Label;

import ln.base_data.Data;
import ln.ui_node.UINode;

public final class UILabel extends UINode {
    private UILabel(Label label) {
        super(label);
        label.setWrapText(true);
    }

    public static UILabel create(Data text) {
        return new UILabel(new Label(text.toString()));
    }
}
