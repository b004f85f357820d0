// Stand-in for the update library's admin installation: patches and legacy certificates by plain file work.
package com.calnolio.lnswmgr_update;

import com.calnolio.program.ProgramPaths;

import java.io.IOException;
import java.nio.file.*;

public final class UpdateProgramHelper {
    public static boolean isAdminInstallationPromptless() {
        return Files.isWritable(ProgramPaths.get().programDirectory.binDirectory.path());
    }

    public static void startAdminInstallation() throws InterruptedException, UpdateException {
        try {
            for (Path patch : ExecutablePatcher.patches(ProgramPaths.get().programDirectory.binDirectory.path())) {
                String name = patch.getFileName().toString();
                Path executable = patch.resolveSibling(name.substring(0, name.length() - 6));
                Files.move(patch, executable, StandardCopyOption.REPLACE_EXISTING);
                executable.toFile().setExecutable(true);
            }
            if (CertificateLegacyHandler.isCertificateLegacyRequired(CertificateLegacyHandler.SW_MGR_3_Jdk_Id))
                CertificateLegacyHandler.install();
        } catch (IOException e) {
            throw new UpdateException("Admin installation failed: " + e, e);
        }
    }
}
