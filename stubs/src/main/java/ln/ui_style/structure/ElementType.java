// Stand-in for the maker's style element type.
package ln.ui_style.structure;

import ln.base_data.text.Identifier;

public record ElementType(Identifier identifier) {
}
