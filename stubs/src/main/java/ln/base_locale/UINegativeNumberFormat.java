// Stand-in for the maker's negative number formats.
package ln.base_locale;

public enum UINegativeNumberFormat { MINUS_SIGN }
