// Stand-in for the maker's display formatting of data values in the UI data format context.
package ln.base_data.locale;

import ln.base_data.Data;
import ln.base_locale.BaseLocaleManager;

public final class DisplayDataFormatContextManager {
    public static String toDisplayString(Data data) {
        return data.toDisplayString(BaseLocaleManager.getDataFormatContext());
    }
}
