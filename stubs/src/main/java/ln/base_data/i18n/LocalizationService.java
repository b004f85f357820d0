// Stand-in for the maker's localization service interface, found through ServiceLoader.
package ln.base_data.i18n;

import ln.base_data.locale.LanguageTag;
import ln.base_data.locale.dict.Dictionary;

public interface LocalizationService {
    Dictionary getDictionary(LanguageTag languageTag);
}
