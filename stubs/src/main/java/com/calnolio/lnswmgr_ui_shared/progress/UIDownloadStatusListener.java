// Stand-in for the Software Manager's download progress listener.
package com.calnolio.lnswmgr_ui_shared.progress;

import java.util.concurrent.locks.LockSupport;

import com.calnolio.lnswmgr_update.StatusListener;

public final class UIDownloadStatusListener implements StatusListener {
    private final boolean delay;
    private final ProgressSequence sequence;
    private long total;
    private long done;

    public UIDownloadStatusListener(boolean delay, ProgressSequence sequence) {
        this.delay = delay;
        this.sequence = sequence;
    }

    @Override
    public void started(long totalSize) {
        total = totalSize;
        done = 0;
    }

    @Override
    public void skip(long bytesSkipped) {
        update(bytesSkipped);
    }

    @Override
    public void update(long bytesUpdated) {
        done += bytesUpdated;
        sequence.setStepFraction(total > 0 ? Math.min(1, (double) done / total) : 0);
        if (delay) {
            LockSupport.parkNanos(50_000_000);
        }
    }

    @Override
    public void finished() {
        sequence.setStepFraction(1);
    }
}
