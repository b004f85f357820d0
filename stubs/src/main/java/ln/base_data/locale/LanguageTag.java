// Stand-in for the maker's language tag (BCP 47 form, e.g. en-US).
package ln.base_data.locale;

import ln.base_data.text.Text;

public record LanguageTag(String tag) {
    public static final LanguageTag de_DE = new LanguageTag("de-DE");
    public static final LanguageTag de_AT = new LanguageTag("de-AT");
    public static final LanguageTag de_CH = new LanguageTag("de-CH");
    public static final LanguageTag en_US = new LanguageTag("en-US");

    public static LanguageTag of(String tag) {
        return new LanguageTag(tag);
    }

    public Text getLanguageTag() {
        return Text.valueOf(tag);
    }
}
