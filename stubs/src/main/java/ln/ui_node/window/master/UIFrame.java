// Stand-in for the maker's frame, over a JavaFX stage.
package ln.ui_node.window.master;

import javafx.stage.Stage;

import ln.base_binding.object.ObjectProperty;
import ln.ui_node.window.UIWindow;

public final class UIFrame extends UIWindow {
    public final Stage stage;
    private final ObjectProperty<Boolean> scrollable = new ObjectProperty<>(true);
    private final ObjectProperty<Number> zoomScale = new ObjectProperty<>(1.0);

    public UIFrame(Stage stage) {
        this.stage = stage;
        zoomScale.bindTo(stage.outputScaleXProperty());
    }

    public void pack() {
        stage.sizeToScene();
    }

    public void hide() {
        stage.hide();
    }

    public ObjectProperty<Boolean> propScrollable() {
        return scrollable;
    }

    public ObjectProperty<Number> getZoomScale() {
        return zoomScale;
    }
}
