// Stand-in for the maker's scroll pane (JavaFX ScrollPane).
package ln.ui_node;

import javafx.scene.control.ScrollPane;

public final class UIScrollPane extends UINode {
    private UIScrollPane(ScrollPane scrollPane) {
        super(scrollPane);
        scrollPane.setFitToWidth(true);
    }

    public static UIScrollPane create(UINode content) {
        return new UIScrollPane(new ScrollPane(content.fxNode));
    }
}
