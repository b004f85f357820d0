// Stand-in for the maker's tag identifiers.
package ln.ui_node.styling;

import ln.base_data.text.Identifier;

public interface TagIdentifiers {
    Identifier TAG_HEADLINE = Identifier.valueOf("Headline");
    Identifier TAG_PRIMARY = Identifier.valueOf("Primary");
    Identifier TAG_INNER = Identifier.valueOf("Inner");
}
