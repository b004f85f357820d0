/*
 * Shows a splash window with a progress display while work runs in the background, driven by a
 * ProgressSequence. The constructor starts the JavaFX toolkit. start is called from a background
 * thread: it builds a download status listener over the sequence, opens the splash application on
 * the UI thread, then attaches a placeholder background task whose progress the sequence updates.
 * Each UI-thread call blocks on its result, so the steps finish in order. hide flags the
 * placeholder to abort and hides the frame, and setProgressStep does nothing until start has
 * stored a sequence.
 */
package com.calnolio.lnswmgr_kickstart._ui._loadingui;

import com.calnolio.lnswmgr_ui_shared.DeveloperOptions;
import com.calnolio.lnswmgr_ui_shared.async.AbstractSWMBackgroundTask;
import com.calnolio.lnswmgr_ui_shared.progress.ProgressSequence;
import com.calnolio.lnswmgr_ui_shared.progress.UIDownloadStatusListener;
import com.calnolio.lnswmgr_ui_shared.util.ThreadAssertion;
import com.calnolio.lnswmgr_update.StatusListener;
import com.calnolio.lnswmgr_update.progress.ProgressStep;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import ln.base_binding.notnull.SimpleNotNullProperty;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.ui_node.UINodeService;
import ln.ui_node.control.progress.AbstractUIBackgroundTask;
import ln.ui_node.window.master.UIFrame;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

final class LoadingDialog {

    private static final Logger LOGGER = LogManager.getLogger(LoadingDialog.class);

    private ProgressPlaceholderTask placeholderTask;
    private StatusListener statusListener;
    private ProgressSequence progressSequence;

    private final LoadingSplashApplication splashApplication = new LoadingSplashApplication();

    LoadingDialog() {
        initializeUI();
    }

    void setProgressStep(@NotNull ProgressStep progressStep) {
        if (progressSequence != null) {
            progressSequence.setProgressStep(progressStep);
        }
    }

    final StatusListener getStatusListener() {
        return statusListener;
    }

    void start(@NotNull ProgressSequence progressSequence) throws Exception {
        ThreadAssertion.assertBackgroundThread();

        // The listener is created before the sequence field is set. The assertion allows start
        // only once per dialog.
        statusListener = new UIDownloadStatusListener(DeveloperOptions.PROGRESS_DELAY.isEnabled(), progressSequence);
        assert this.progressSequence == null : "sequence already set";
        this.progressSequence = progressSequence;

        // The UI is started before the task because the placeholder task needs the frame, which
        // the splash application stores only when it builds its visual root.
        showUI();
        setUpTask();
    }

    void hide() throws Exception {
        UINodeService.get().callInUIThread(() -> {
            LOGGER.trace("Hide UI for loading dialog.");
            if (placeholderTask != null) {
                // Requests an abort on the placeholder before the frame is hidden.
                placeholderTask.propPleaseAbort().set(true);
            }
            splashApplication.getFrame().hide();
            return null;
        }).get();
    }

    private void initializeUI() {
        // Keeps the JavaFX runtime alive after the splash frame is hidden; without this, closing
        // the last window would end the runtime.
        Platform.setImplicitExit(false);

        // Creating a JFXPanel initializes the JavaFX toolkit.
        @SuppressWarnings("unused")
        JFXPanel jfxPanel = new JFXPanel();
    }

    private void setUpTask() throws Exception {
        assert progressSequence != null : "snh: progress sequence must be set before";

        // The task is constructed on the UI thread, and the calling background thread waits for
        // it.
        placeholderTask = UINodeService.get().callInUIThread(() -> new ProgressPlaceholderTask(splashApplication.getFrame())).get();

        final var taskProperty = splashApplication.getTaskProperty();
        // Gives the sequence the splash view's task property, plus a supplier that reads the
        // status info of whichever task the property currently holds, or null when none is set.
        progressSequence.setViewTaskProperty(taskProperty, () -> {
            var task = taskProperty.get();
            return task == null ? null : task.getStatusInfo();
        });
        progressSequence.setBackgroundTask(placeholderTask);
    }

    private void showUI() throws Exception {
        UINodeService.get().callInUIThread(() -> {
            LOGGER.trace("Start UI for loading dialog.");
            splashApplication.start();
            return null;
        }).get();
    }

    /**
     * Background task with no work of its own. It only blocks, so the progress view has a running
     * task whose percentage, on a scale of 100, the sequence can set.
     */
    private static class ProgressPlaceholderTask extends AbstractSWMBackgroundTask<Void> {

        ProgressPlaceholderTask(@NotNull UIFrame frame) {
            super(
                    frame,
                    AbstractUIBackgroundTask.Abortable.OFF,
                    AbstractUIBackgroundTask.Progress.DEFINABLE,
                    100,
                    new SimpleNotNullProperty<>(Text.NIL)
            );
            // The starting percentage of 0 is set from a background thread, not from the UI
            // thread.
            UINodeService.get().runInBackground(() -> {
                setPercentage(0);
            });
        }

        @Override
        public @NotNull Name getTaskName() {
            return Name.safeValueOf("ProgressPlaceholderTask");
        }

        @Override
        protected Void execute() {
            // Blocks until interrupted. An interrupt simply ends the task with a null result.
            try {
                // wait forever
                synchronized (this) {
                    wait();
                }
            }
            catch (InterruptedException ignored) {
            }
            return null;
        }

        @Override
        protected @NotNull Logger getLogger() {
            return LogManager.getLogger(ProgressPlaceholderTask.class);
        }
    }
}
