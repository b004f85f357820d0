// Stand-in for the maker's data values: an encoded form and a display form in a data format context.
package ln.base_data;

import ln.base_data.locale.DataFormatContext;

public interface Data {
    String encodeObject();

    default String toDisplayString(DataFormatContext context) {
        return encodeObject();
    }
}
