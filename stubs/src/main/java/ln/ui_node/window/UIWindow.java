// Stand-in for the maker's window; the dummy owner has no stage.
package ln.ui_node.window;

public class UIWindow {
    public static UIWindow createDummyWindow() {
        return new UIWindow();
    }
}
