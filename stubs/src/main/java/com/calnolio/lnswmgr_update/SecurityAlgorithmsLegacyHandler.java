// Stand-in for the update library's security migration: the jdk's java.security re-allows TLS 1.0 and 1.1.
package com.calnolio.lnswmgr_update;

import com.calnolio.program.ProgramPaths;

import java.io.IOException;
import java.nio.file.*;

import static java.nio.file.StandardOpenOption.*;

public final class SecurityAlgorithmsLegacyHandler {
    private static final String SETTING = "jdk.tls.disabledAlgorithms=SSLv3, RC4, DES, MD5withRSA, DH keySize < 1024, "
            + "EC keySize < 224, 3DES_EDE_CBC, anon, NULL";

    public static boolean isSecurityFileLegacyRequired(String jdkId) throws IOException {
        return CertificateLegacyHandler.SW_MGR_3_Jdk_Id.equals(jdkId)
                && !(Files.isRegularFile(file()) && Files.readAllLines(file()).contains(SETTING));
    }

    public static void applySecuritySettings() throws UpdateException {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), "\n" + SETTING + "\n", CREATE, APPEND);
        } catch (IOException e) {
            throw new UpdateException("Writing security settings failed: " + e, e);
        }
    }

    private static Path file() {
        return ProgramPaths.get().programDirectory.jdkDirectory.filePathOf("java.security").path();
    }
}
