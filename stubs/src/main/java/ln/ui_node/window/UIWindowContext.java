// Stand-in for the maker's window context.
package ln.ui_node.window;

public record UIWindowContext(Object application, Object dataFormatContext) {
}
