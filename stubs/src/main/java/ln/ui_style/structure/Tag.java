// Stand-in for the maker's style tag.
package ln.ui_style.structure;

import ln.base_data.text.Identifier;

public record Tag(Identifier identifier) {
}
