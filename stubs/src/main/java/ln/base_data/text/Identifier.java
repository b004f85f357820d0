// Stand-in for the maker's identifier value.
package ln.base_data.text;

public record Identifier(String value) {
    public static Identifier valueOf(String value) {
        return new Identifier(value);
    }
}
