// Stand-in for the maker's visual.
package ln.ui_visual;

import javafx.scene.layout.Region;

import ln.ui_node.UINode;

public abstract class Visual extends UINode {
    protected Visual(Region fxNode) {
        super(fxNode);
    }
}
