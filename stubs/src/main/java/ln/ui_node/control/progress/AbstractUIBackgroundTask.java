// Stand-in for the maker's UI background task.
package ln.ui_node.control.progress;

public abstract class AbstractUIBackgroundTask<V> extends BackgroundTask<V> {
    public enum Abortable { OFF }

    public enum Progress { DEFINABLE }
}
