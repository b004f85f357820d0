// Stand-in for the Software Manager's thread assertions.
package com.calnolio.lnswmgr_ui_shared.util;

import javafx.application.Platform;

public final class ThreadAssertion {
    public static void assertBackgroundThread() {
        if (Platform.isFxApplicationThread()) {
            throw new IllegalStateException("Not allowed on the JavaFX thread.");
        }
    }
}
