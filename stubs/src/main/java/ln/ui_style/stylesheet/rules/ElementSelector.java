// Stand-in for the maker's element selector, its own builder.
package ln.ui_style.stylesheet.rules;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.Tag;
import ln.ui_style.styleworld.StyleWorld;

public record ElementSelector(Identifier elementType, Tag[] privateTags) {
    public static ElementSelector createBuilder(StyleWorld world) {
        return new ElementSelector(null, null);
    }

    public ElementSelector elementSelectorIdentifier(Identifier identifier) {
        return new ElementSelector(identifier, privateTags);
    }

    public ElementSelector privateTags(Tag[] tags) {
        return new ElementSelector(elementType, tags);
    }

    public ElementSelector build() {
        return this;
    }
}
