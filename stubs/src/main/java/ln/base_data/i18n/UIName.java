// Stand-in for the maker's UI name of a style element.
package ln.base_data.i18n;

public record UIName(String value) {
    public static UIName GLOBAL(String value) {
        return new UIName(value);
    }
}
