// Stand-in for the maker's translation service interface.
package ln.base_locale;

import java.text.Collator;

import ln.base_data.locale.DataFormatContext;
import ln.base_data.locale.LanguageTag;

public interface BaseTranslationService {
    Collator getCollator();

    LanguageTag getLanguageTag();

    DataFormatContext getDataFormatContext();
}
