// Stand-in for the maker's number formats.
package ln.base_locale;

public enum UINumberFormat { DOT_GROUPING_SEPARATOR_WITH_COMMA_DECIMAL_SEPARATOR }
