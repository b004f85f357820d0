// Stand-in for the Software Manager's progress sequences.
package com.calnolio.lnswmgr_ui_shared.progress;

import static com.calnolio.lnswmgr_update.progress.ProgressStep.*;

public final class SoftwareManagerProgressSequences {
    public static ProgressSequence createUpdateProgramProgressSequence() {
        return new ProgressSequence(CONNECT, DOWNLOAD, VERIFY);
    }

    public static ProgressSequence createInstallProgramProgressSequence() {
        return new ProgressSequence(CREATE_INSTALLATION, CONNECT, DOWNLOAD, VERIFY);
    }
}
