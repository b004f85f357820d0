// Stand-in for the maker's date formats.
package ln.base_data.time.point.formats;

public enum DateFormats { DD_MM_YYYY }
