// Stand-in for the maker's spacings.
package ln.ui_data.geom;

public enum Spacing { NONE }
