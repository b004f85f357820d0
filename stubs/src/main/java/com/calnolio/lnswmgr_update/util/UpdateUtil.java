// Stand-in for the update library's version lookup: the Software Manager's version, read from program/version.txt.
package com.calnolio.lnswmgr_update.util;

import com.calnolio.program.ProgramPaths;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class UpdateUtil {
    public static String getCurrentVersion() {
        try {
            return Files.readString(ProgramPaths.get().programDirectory.binDirectory.path().resolveSibling("version.txt")).trim();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
