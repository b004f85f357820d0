// Stand-in for the maker's layout helpers.
package ln.ui_node;

import ln.ui_node.pane.UIHorizontalPane;

public final class UILayoutUtil {
    public static UIHorizontalPane asRow(UINode... nodes) {
        return new UIHorizontalPane(nodes);
    }
}
