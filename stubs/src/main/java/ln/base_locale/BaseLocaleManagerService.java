// Stand-in for the maker's locale manager service interface, found through ServiceLoader.
package ln.base_locale;

import ln.base_data.locale.DataFormatContext;
import ln.base_data.locale.LanguageTag;
import ln.base_data.text.Text;

public interface BaseLocaleManagerService {
    BaseTranslationService getFallbackTranslationService(LanguageTag languageTag);

    DataFormatContext getDataFormatContext();

    UINumberFormat getUINumberFormat();

    UINegativeNumberFormat getUINegativeNumberFormat();

    Text getUserDataLanguage();
}
