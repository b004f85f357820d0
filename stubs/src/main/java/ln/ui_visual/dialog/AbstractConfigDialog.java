// Stand-in for the maker's config dialog (JavaFX stage): display() blocks until it is hidden.
package ln.ui_visual.dialog;

import java.util.function.BooleanSupplier;

import javafx.scene.Scene;
import javafx.stage.Stage;

import ln.base_data.Data;
import ln.ui_node.UINode;
import ln.ui_node.UINodeService;
import ln.ui_node.window.UIWindow;

public abstract class AbstractConfigDialog<A> {
    private final Data title;
    private Stage stage;

    protected AbstractConfigDialog(UIWindow owner, Data title) {
        this.title = title;
    }

    public abstract UINode getContent();

    public A display() {
        try {
            UINodeService.get().callInUIThread(() -> {
                if (stage == null) {
                    stage = new Stage();
                    stage.setTitle(title.toString());
                    stage.setScene(new Scene(getContent().fxNode));
                    stage.setOnCloseRequest(e -> {
                        e.consume();
                        if (onClose().getAsBoolean()) {
                            hide();
                        }
                    });
                }
                stage.showAndWait();
                return null;
            }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    public void hide() {
        stage.hide();
    }

    public BooleanSupplier onClose() {
        return () -> true;
    }
}
