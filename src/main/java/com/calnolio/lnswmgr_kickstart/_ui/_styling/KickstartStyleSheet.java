/*
 * Extends the shared style sheet with a private tag for vertical panes and a rule that gives
 * tagged vertical panes no padding and no spacing. The constructor registers the tag statement
 * first, then builds and adds the rule that selects on it.
 */
package com.calnolio.lnswmgr_kickstart._ui._styling;

import com.calnolio.lnswmgr_ui_shared.styling.SharedStyleSheet;

import ln.base_data.i18n.UIName;
import ln.base_data.text.Identifier;
import ln.ui_data.geom.Padding;
import ln.ui_data.geom.Spacing;
import ln.ui_node.styling.StyleIdentifiers;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.statements.PrivateTag;
import ln.ui_style.styleworld.StyleWorld;

import org.jetbrains.annotations.NotNull;

public class KickstartStyleSheet extends SharedStyleSheet {
    public static final Identifier TAG_AMBIGUOUS_PROGRAM_CONTENT = Identifier.valueOf("AmbiguousProgramContentStyling");
    public static final Identifier TAG_MISSING_INFO_ROOT = Identifier.valueOf("MissingInfoRoot");
    /**
     * Field initializers run after super(styleWorld) but before the constructor body, so this uses
     * the inherited getStyleWorld() while the styleWorld field below is still unset.
     */
    private final PrivateTag ambiguousProgramContentTag = new PrivateTag(
            TAG_AMBIGUOUS_PROGRAM_CONTENT,
            UIName.GLOBAL("AmbiguousProgram Content Styling"),
            getStyleWorld().getElementType(StyleIdentifiers.ELEMENT_TYPE_VERTICAL_PANE),
            new ElementType[0]);

    private final StyleWorld styleWorld;

    public KickstartStyleSheet(final @NotNull StyleWorld styleWorld) {
        super(styleWorld);
        this.styleWorld = styleWorld;
        addStyleSheetStatement(ambiguousProgramContentTag);
        addContentStyleRule();
    }

    private void addContentStyleRule() {
        // Matches only vertical panes that also carry this sheet's private tag, via its
        // encapsulated tag.
        ElementSelector selector = ElementSelector.createBuilder(styleWorld)
                .elementSelectorIdentifier(StyleIdentifiers.ELEMENT_TYPE_VERTICAL_PANE)
                .privateTags(new Tag[]{ambiguousProgramContentTag.getEncapsulatedTag()})
                .build();

        // Named rule that sets both padding and spacing to none for the matched panes.
        addStyleSheetStatement(styleWorld.newRuleBuilder(this, "AmbiguousProgram_Content")
                .addElementSelector(selector)
                .withConstantPropertyAssignStatement(StyleIdentifiers.STYLE_PROPERTY_PADDING, Padding.NONE)
                .withConstantPropertyAssignStatement(StyleIdentifiers.STYLE_PROPERTY_SPACING, Spacing.NONE)
                .buildOuterRule());
    }
}
