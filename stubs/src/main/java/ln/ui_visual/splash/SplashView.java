// Stand-in for the maker's splash view: image, progress bar, status info.
package ln.ui_visual.splash;

import javafx.beans.property.DoubleProperty;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;

import ln.base_binding.object.ObjectProperty;
import ln.base_data.other.Image;
import ln.base_data.text.Identifier;
import ln.ui_node.UINodeService;
import ln.ui_node.control.progress.BackgroundTask;
import ln.ui_visual.Visual;

public final class SplashView extends Visual {
    private final ImageView imageView = new ImageView();
    private final ObjectProperty<Image> image = new ObjectProperty<>(null);
    private final ObjectProperty<BackgroundTask<?>> task = new ObjectProperty<>(null);

    public SplashView(Identifier id) {
        super(new VBox(4));
        fxNode.setId(id.value());
        ProgressBar bar = new ProgressBar(0);
        bar.setMaxWidth(Double.MAX_VALUE);
        Label statusInfo = new Label();
        ((VBox) fxNode).getChildren().addAll(imageView, bar, statusInfo);
        image.addChangeListener((p, was, now) -> imageView.setImage(now.fxImage()));
        task.addChangeListener((p, was, now) -> UINodeService.get().runLater(() -> {
            bar.progressProperty().bind(now.progress);
            statusInfo.textProperty().bind(now.getStatusInfo().asString());
        }));
    }

    public ObjectProperty<Image> propImage() {
        return image;
    }

    public DoubleProperty propImageFitWidth() {
        return imageView.fitWidthProperty();
    }

    public DoubleProperty propImageFitHeight() {
        return imageView.fitHeightProperty();
    }

    public ObjectProperty<BackgroundTask<?>> propTask() {
        return task;
    }
}
