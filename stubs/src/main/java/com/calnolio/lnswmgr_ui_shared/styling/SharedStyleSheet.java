// Stand-in for the Software Manager's shared style sheet.
package com.calnolio.lnswmgr_ui_shared.styling;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.text.Identifier;
import ln.ui_style.styleworld.StyleWorld;

public class SharedStyleSheet {
    public static final Identifier TAG_DIALOG_BUTTON_PANE = Identifier.valueOf("DialogButtonPane");
    public static final Identifier TAG_LIST_RADIO_BUTTON = Identifier.valueOf("ListRadioButton");

    private final StyleWorld styleWorld;
    private final List<Object> statements = new ArrayList<>();

    public SharedStyleSheet(StyleWorld styleWorld) {
        this.styleWorld = styleWorld;
    }

    public StyleWorld getStyleWorld() {
        return styleWorld;
    }

    public void addStyleSheetStatement(Object statement) {
        statements.add(statement);
    }
}
