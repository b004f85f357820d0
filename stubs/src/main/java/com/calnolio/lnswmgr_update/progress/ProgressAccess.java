// Stand-in for the update library's progress access, driven by the updater.
package com.calnolio.lnswmgr_update.progress;

import com.calnolio.lnswmgr_update.StatusListener;

public interface ProgressAccess {
    void setProgressStep(ProgressStep progressStep);

    StatusListener getDownloadStatusListener();

    void actionCompleted();
}
