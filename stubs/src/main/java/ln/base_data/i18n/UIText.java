// Stand-in for the maker's UI text: a German text with parameters, shown translated in the UI data format context.
package ln.base_data.i18n;

import java.util.LinkedHashMap;
import java.util.Map;

import ln.base_data.Data;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;
import ln.base_locale.BaseLocaleManager;

public final class UIText implements Data {
    private final String german;
    private final Map<String, Text> params;

    private UIText(String german, Map<String, Text> params) {
        this.german = german;
        this.params = params;
    }

    public static UIText DE(String german) {
        return new UIText(german, Map.of());
    }

    public static Builder textDE(String german) {
        return new Builder(german);
    }

    public static Condition iif(boolean condition) {
        return new Condition(condition, null, null);
    }

    @Override
    public String encodeObject() {
        return toDisplayString(null);
    }

    @Override
    public String toDisplayString(DataFormatContext context) {
        String text = context == null ? german : context.translate(german);
        for (var param : params.entrySet()) {
            text = text.replace(param.getKey(), param.getValue().stringValue());
        }
        return text;
    }

    @Override
    public String toString() {
        return toDisplayString(BaseLocaleManager.getDataFormatContext());
    }

    public static final class Builder {
        private final String german;
        private final Map<String, Text> params = new LinkedHashMap<>();

        private Builder(String german) {
            this.german = german;
        }

        public Builder param(String key, Text value) {
            params.put(key, value);
            return this;
        }

        public UIText build() {
            return new UIText(german, params);
        }
    }

    public record Condition(boolean condition, String then, String otherwise) {
        public Condition thenDE(String german) {
            return new Condition(condition, german, otherwise);
        }

        public Condition otherwise(String german) {
            return new Condition(condition, then, german);
        }

        public UIText build() {
            return DE(condition ? then : otherwise);
        }
    }
}
