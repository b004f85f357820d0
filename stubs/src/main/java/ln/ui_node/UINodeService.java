// Stand-in for the maker's UI node service; starts JavaFX on first use.
package ln.ui_node;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;

import ln.ui_node.window.master.UIFrame;

public enum UINodeService {
    INSTANCE;

    UINodeService() {
        Platform.setImplicitExit(false);
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
        }
    }

    public static UINodeService get() {
        return INSTANCE;
    }

    public <V> Future<V> callInUIThread(Callable<V> callable) {
        FutureTask<V> task = new FutureTask<>(callable);
        if (Platform.isFxApplicationThread()) {
            task.run();
        } else {
            Platform.runLater(task);
        }
        return task;
    }

    public void runLater(Runnable runnable) {
        Platform.runLater(runnable);
    }

    public void runInBackground(Runnable runnable) {
        CompletableFuture.runAsync(runnable);
    }

    public void centerWindowOnScreen(UIFrame frame) {
        frame.stage.centerOnScreen();
    }
}
