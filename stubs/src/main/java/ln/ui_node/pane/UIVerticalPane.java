// Stand-in for the maker's vertical pane (JavaFX VBox).
package ln.ui_node.pane;

import javafx.scene.layout.VBox;

import ln.ui_node.UINode;

public final class UIVerticalPane extends UINode {
    private UIVerticalPane() {
        super(new VBox(8));
    }

    public static UIVerticalPane create() {
        return new UIVerticalPane();
    }

    public void addAll(UINode... nodes) {
        for (UINode node : nodes) {
            ((VBox) fxNode).getChildren().add(node.fxNode);
        }
    }
}
