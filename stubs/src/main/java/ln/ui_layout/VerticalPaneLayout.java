// Stand-in for the maker's vertical pane constraints (JavaFX VBox).
package ln.ui_layout;

import javafx.scene.Node;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public final class VerticalPaneLayout {
    public static void setVGrow(Node layoutPropertiesStore, boolean grow) {
        VBox.setVgrow(layoutPropertiesStore, grow ? Priority.ALWAYS : null);
    }
}
