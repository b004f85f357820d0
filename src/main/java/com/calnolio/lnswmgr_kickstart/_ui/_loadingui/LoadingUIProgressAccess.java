/*
 * Reports progress for a program update or installation without showing anything for short
 * operations. Steps and download events are buffered until a download event arrives more than one
 * second after this object was created. Only then is a LoadingDialog created, started with a
 * sequence from the supplier chosen by the factory method, and fed the buffered step and byte
 * counts. After that, calls go straight to the dialog and its listener, and actionCompleted hides
 * the dialog if one was ever shown.
 */
package com.calnolio.lnswmgr_kickstart._ui._loadingui;

import com.calnolio.lnswmgr_ui_shared.progress.ProgressSequence;
import com.calnolio.lnswmgr_ui_shared.progress.SoftwareManagerProgressSequences;
import com.calnolio.lnswmgr_update.StatusListener;
import com.calnolio.lnswmgr_update.progress.ProgressAccess;
import com.calnolio.lnswmgr_update.progress.ProgressStep;

import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoadingUIProgressAccess implements ProgressAccess {

    private static final Logger logger = LogManager.getLogger(LoadingUIProgressAccess.class);

    /**
     * Delay until splashscreen appears in milliseconds.
     * <p>
     * Downloads which finish before that will not produce a splashscreen.
     */
    private static final long DELAY_MILLIS = 1000L;

    private final Supplier<ProgressSequence> sequenceSupplier;
    /**
     * Reference point for the delay, measured from construction and not from the first download
     * event.
     */
    private final long startTime = System.currentTimeMillis();

    private LoadingDialog dialog;

    private ProgressStep pendingStep;

    @NotNull
    public static LoadingUIProgressAccess createForUpdate() {
        return new LoadingUIProgressAccess(SoftwareManagerProgressSequences::createUpdateProgramProgressSequence);
    }

    @NotNull
    public static LoadingUIProgressAccess createForInstallation() {
        return new LoadingUIProgressAccess(SoftwareManagerProgressSequences::createInstallProgramProgressSequence);
    }

    private LoadingUIProgressAccess(@NotNull Supplier<ProgressSequence> sequenceSupplier) {
        this.sequenceSupplier = sequenceSupplier;
    }

    /**
     * Before the dialog exists, only the latest step is kept; earlier ones are overwritten.
     */
    public void setProgressStep(@NotNull ProgressStep progressStep) {
        if (dialog != null) {
            dialog.setProgressStep(progressStep);
        }
        else {
            pendingStep = progressStep;
        }
    }

    @Nullable
    public StatusListener getDownloadStatusListener( ) {
        // A new listener is returned on each call, and each instance keeps its own buffered
        // counts.
        return new DelayedStatusListener();
    }

    public void actionCompleted() {
        if (dialog != null) {
            try {
                dialog.hide();
            }
            catch (Exception e) {
                logger.fatal("Hiding of progress dialog failed!", e);
            }
        }
    }

    /**
     * Failures while starting the dialog are logged and not rethrown.
     */
    private void initializeDialog() {
        dialog = new LoadingDialog();
        try {
            dialog.start(sequenceSupplier.get());
            dialog.setProgressStep(pendingStep);
        }
        catch (Exception e) {
            logger.fatal("Initialization of loading UI failed!", e);
        }
    }

    private class DelayedStatusListener implements StatusListener {

        /**
         * Attaches directly to the dialog's listener if the dialog was already shown when this
         * listener is created.
         */
        private StatusListener dialogListener = dialog == null ? null : dialog.getStatusListener();

        private long totalSize;
        private long updatedBytes;
        private long skippedBytes;

        @Override
        public synchronized void started(long totalSize) {
            showAfterDelay();
            if (dialogListener != null) {
                dialogListener.started(totalSize);
            }
            else {
                this.totalSize = totalSize;
            }
        }

        @Override
        public void skip(long bytesSkipped) {
            showAfterDelay();
            if (dialogListener != null) {
                dialogListener.skip(bytesSkipped);
            }
            else {
                skippedBytes += bytesSkipped;
            }
        }

        @Override
        public synchronized void update(long bytesUpdated) {
            showAfterDelay();
            if (dialogListener != null) {
                dialogListener.update(bytesUpdated);
            }
            else {
                updatedBytes += bytesUpdated;
            }
        }

        /**
         * finished does not check the delay, so a download that ends within the first second never
         * opens the dialog.
         */
        @Override
        public synchronized void finished() {
            if (dialogListener != null) {
                dialogListener.finished();
            }
        }

        /**
         * Example: with the object created at 0 ms, started at 400 ms only records the total. An
         * update at 1200 ms opens the dialog and replays started with that total, then the
         * buffered skipped and updated bytes. The caller then forwards its own bytes, because
         * dialogListener is now set. Skipped bytes are replayed only when some bytes were updated.
         */
        private void showAfterDelay() {
            if (dialog == null && System.currentTimeMillis() - startTime > DELAY_MILLIS) {
                logger.trace("Initiate kickstart splashscreen after delay of " + DELAY_MILLIS + "ms.");
                initializeDialog();
                dialogListener = dialog.getStatusListener();
                assert dialogListener != null;
                dialogListener.started(totalSize);
                if (updatedBytes > 0) {
                    dialogListener.skip(skippedBytes);
                    dialogListener.update(updatedBytes);
                }
            }
        }
    }
}
