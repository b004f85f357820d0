// Stand-in for the maker's UI node, over a JavaFX region (no javafx.controls type in its API); tags are style classes.
package ln.ui_node;

import javafx.beans.property.DoubleProperty;
import javafx.scene.Node;
import javafx.scene.layout.Region;

import ln.base_binding.object.ObjectProperty;
import ln.base_data.text.Identifier;

public abstract class UINode {
    static {
        UINodeService.get();
    }

    public final Region fxNode;
    private final ObjectProperty<Object> subStyleSheet = new ObjectProperty<>(null);

    protected UINode(Region fxNode) {
        this.fxNode = fxNode;
    }

    public void addTag(Identifier tag) {
        fxNode.getStyleClass().add(tag.value());
    }

    public void addTags(Identifier... tags) {
        for (Identifier tag : tags) {
            addTag(tag);
        }
    }

    public DoubleProperty propPrefWidth() {
        return fxNode.prefWidthProperty();
    }

    public DoubleProperty propPrefHeight() {
        return fxNode.prefHeightProperty();
    }

    public DoubleProperty propMaxWidth() {
        return fxNode.maxWidthProperty();
    }

    public Node getLayoutPropertiesStore() {
        return fxNode;
    }

    public ObjectProperty<Object> propSubStyleSheet() {
        return subStyleSheet;
    }

    public void applyStyleSheet(Object styleSheet) {
        subStyleSheet.set(styleSheet);
    }
}
