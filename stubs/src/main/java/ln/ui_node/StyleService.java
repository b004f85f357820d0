// Stand-in for the maker's style service: one style world.
package ln.ui_node;

import ln.ui_style.styleworld.StyleWorld;

public enum StyleService {
    INSTANCE;

    private final StyleWorld styleWorld = new StyleWorld();

    public static StyleService get() {
        return INSTANCE;
    }

    public StyleService getUINodeStyleSheetManager() {
        return this;
    }

    public StyleWorld getStyleWorld() {
        return styleWorld;
    }
}
