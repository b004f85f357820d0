// Stand-in for the maker's application showing one visual in a frame.
package ln.ui_visual;

import java.util.function.BiFunction;

import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import ln.base_data.i18n.UIText;
import ln.ui_node.window.UIWindowContext;
import ln.ui_node.window.master.MasterWindowDecorationType;
import ln.ui_node.window.master.UIFrame;

public abstract class AbstractVisualBasedApplication {
    private final UIText title;
    private final MasterWindowDecorationType decoration;

    protected AbstractVisualBasedApplication(UIText title, boolean unused1, boolean unused2, MasterWindowDecorationType decoration,
            BiFunction<AbstractVisualBasedApplication, UIFrame, UIWindowContext> unusedContext) {
        this.title = title;
        this.decoration = decoration;
    }

    public void start() {
        UIFrame frame = new UIFrame(new Stage(StageStyle.valueOf(decoration.name())));
        frame.stage.setTitle(title.toString());
        frame.stage.setScene(new Scene(createVisualRoot(frame).fxNode));
        frame.stage.show();
    }

    protected abstract Visual createVisualRoot(UIFrame frame);
}
