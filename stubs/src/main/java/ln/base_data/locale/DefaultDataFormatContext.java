// Stand-in for the maker's data format context: language, dictionary (from the LocalizationService provider) and date format.
package ln.base_data.locale;

import java.util.Map;
import java.util.ServiceLoader;

import ln.base_data.i18n.LocalizationService;
import ln.base_data.locale.dict.Dictionary;
import ln.base_data.time.point.formats.DateFormats;

public record DefaultDataFormatContext(LanguageTag languageTag, Dictionary dictionary, DateFormats dateFormat)
        implements DataFormatContext {
    public static final DataFormatContext DE = of(LanguageTag.de_DE, new Dictionary(Map.of()), DateFormats.DD_MM_YYYY);

    public static DataFormatContext of(LanguageTag languageTag, Dictionary dictionary, DateFormats dateFormat) {
        return new DefaultDataFormatContext(languageTag, dictionary, dateFormat);
    }

    public static DataFormatContext EN(Dictionary dictionary) {
        return of(LanguageTag.en_US, dictionary, DateFormats.DD_MM_YYYY);
    }

    public static Dictionary loadDictionary(LanguageTag languageTag) {
        return ServiceLoader.load(LocalizationService.class).findFirst()
                .map(service -> service.getDictionary(languageTag))
                .orElseGet(() -> new Dictionary(Map.of()));
    }

    @Override
    public String translate(String german) {
        return dictionary.translate(german);
    }
}
