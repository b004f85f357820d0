// Stand-in for the maker's window decorations (as JavaFX stage styles).
package ln.ui_node.window.master;

public enum MasterWindowDecorationType { UNDECORATED }
