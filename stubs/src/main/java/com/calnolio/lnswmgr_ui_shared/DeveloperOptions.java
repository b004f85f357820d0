// Stand-in for the Software Manager's developer options.
package com.calnolio.lnswmgr_ui_shared;

public enum DeveloperOptions {
    PROGRESS_DELAY;

    public boolean isEnabled() {
        return Boolean.getBoolean("examplesoft.progressDelay");
    }
}
