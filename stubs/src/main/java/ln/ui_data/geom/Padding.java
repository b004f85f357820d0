// Stand-in for the maker's paddings.
package ln.ui_data.geom;

public enum Padding { NONE }
