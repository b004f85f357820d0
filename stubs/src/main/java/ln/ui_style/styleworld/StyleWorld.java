// Stand-in for the maker's style world; a rule records what is added to it.
package ln.ui_style.styleworld;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.ElementType;

public final class StyleWorld {
    public ElementType getElementType(Identifier identifier) {
        return new ElementType(identifier);
    }

    public Rule newRuleBuilder(Object styleSheet, String name) {
        return new Rule(name, new ArrayList<>());
    }

    public record Rule(String name, List<Object> parts) {
        public Rule addElementSelector(Object selector) {
            parts.add(selector);
            return this;
        }

        public Rule withConstantPropertyAssignStatement(Identifier property, Object value) {
            parts.add(List.of(property, value));
            return this;
        }

        public Rule buildOuterRule() {
            return this;
        }
    }
}
