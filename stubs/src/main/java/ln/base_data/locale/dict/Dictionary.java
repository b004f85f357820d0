// Stand-in for the maker's dictionary: German text -> translated text.
package ln.base_data.locale.dict;

import java.util.Map;

public record Dictionary(Map<String, String> entries) {
    public String translate(String german) {
        return entries.getOrDefault(german, german);
    }
}
