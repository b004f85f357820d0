// Stand-in for the maker's name value.
package ln.base_data.text;

public record Name(String value) {
    public static Name safeValueOf(String value) {
        return new Name(value == null ? "" : value);
    }
}
