// Stand-in for the maker's background task: progress and status info, changed on the JavaFX thread.
package ln.ui_node.control.progress;

import javafx.application.Platform;
import javafx.beans.property.SimpleDoubleProperty;

import ln.base_binding.notnull.NotNullProperty;
import ln.base_binding.object.ObjectProperty;
import ln.base_data.text.Text;

public abstract class BackgroundTask<V> {
    public final SimpleDoubleProperty progress = new SimpleDoubleProperty(0);
    private final NotNullProperty<Text> statusInfo = new NotNullProperty<>(Text.NIL);
    private final ObjectProperty<Boolean> pleaseAbort = new ObjectProperty<>(false);

    public void setPercentage(int percentage) {
        Platform.runLater(() -> progress.set(percentage / 100.0));
    }

    public NotNullProperty<Text> getStatusInfo() {
        return statusInfo;
    }

    public ObjectProperty<Boolean> propPleaseAbort() {
        return pleaseAbort;
    }
}
