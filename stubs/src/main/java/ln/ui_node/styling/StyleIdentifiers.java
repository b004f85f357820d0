// Stand-in for the maker's style identifiers.
package ln.ui_node.styling;

import ln.base_data.text.Identifier;

public interface StyleIdentifiers {
    Identifier ELEMENT_TYPE_VERTICAL_PANE = Identifier.valueOf("VerticalPane");
    Identifier STYLE_PROPERTY_PADDING = Identifier.valueOf("padding");
    Identifier STYLE_PROPERTY_SPACING = Identifier.valueOf("spacing");
}
