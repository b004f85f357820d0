// Stand-in for the maker's plain text value.
package ln.base_data.text;

import com.fasterxml.jackson.annotation.JsonValue;

import ln.base_data.Data;

public final class Text implements Data {
    public static final Text NIL = new Text("");

    public final String value;

    private Text(String value) {
        this.value = value;
    }

    public static Text valueOf(String value) {
        return new Text(value);
    }

    public static Text safeValueOf(String value) {
        return value == null ? NIL : new Text(value);
    }

    @JsonValue
    public String stringValue() {
        return value;
    }

    @Override
    public String encodeObject() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
