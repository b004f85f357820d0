// Stand-in for the maker's data format context: how values and UI texts are shown.
package ln.base_data.locale;

public interface DataFormatContext {
    String translate(String german);
}
