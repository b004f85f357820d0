// Stand-in for the maker's grid pane (JavaFX GridPane).
package ln.ui_node.pane;

import javafx.scene.layout.GridPane;

import ln.ui_node.UINode;

public final class UIGridPane extends UINode {
    private UIGridPane() {
        super(new GridPane());
        ((GridPane) fxNode).setHgap(8);
    }

    public static UIGridPane create() {
        return new UIGridPane();
    }

    public void add(int row, int column, UINode node) {
        ((GridPane) fxNode).add(node.fxNode, column, row);
    }
}
