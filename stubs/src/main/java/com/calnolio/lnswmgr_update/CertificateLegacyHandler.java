// Stand-in for the update library's certificate migration: legacy-cacerts in the jdk folder, from the JDK's cacerts.
package com.calnolio.lnswmgr_update;

import com.calnolio.program.ProgramPaths;

import java.io.IOException;
import java.nio.file.*;

public final class CertificateLegacyHandler {
    public static final String SW_MGR_3_Jdk_Id = "swmgr3";

    public static boolean isCertificateLegacyRequired(String jdkId) {
        return SW_MGR_3_Jdk_Id.equals(jdkId) && !Files.isRegularFile(store());
    }

    static void install() throws IOException {
        Files.createDirectories(store().getParent());
        Files.copy(Path.of(System.getProperty("java.home"), "lib/security/cacerts"), store());
    }

    private static Path store() {
        return ProgramPaths.get().programDirectory.jdkDirectory.filePathOf("legacy-cacerts").path();
    }
}
