// Stand-in for the maker's horizontal pane (JavaFX HBox).
package ln.ui_node.pane;

import javafx.scene.layout.HBox;

import ln.ui_node.UINode;

public final class UIHorizontalPane extends UINode {
    public UIHorizontalPane(UINode... nodes) {
        super(new HBox(8));
        for (UINode node : nodes) {
            ((HBox) fxNode).getChildren().add(node.fxNode);
        }
    }
}
