// Stand-in for the Software Manager's dialog styling: records the style sheet in the frame's stage.
package com.calnolio.lnswmgr_ui_shared.styling;

import java.util.function.Function;

import ln.ui_node.StyleService;
import ln.ui_node.window.master.UIFrame;
import ln.ui_style.styleworld.StyleWorld;

public final class DialogStyler {
    public static void applyStyling(UIFrame frame, Function<StyleWorld, SharedStyleSheet> styleSheet) {
        frame.stage.getProperties().put(SharedStyleSheet.class, styleSheet.apply(StyleService.get().getStyleWorld()));
    }
}
