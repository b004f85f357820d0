// Stand-in for the update library's executable patcher: a pending patch is a file <executable>.patch in bin.
package com.calnolio.lnswmgr_update;

import com.calnolio.file.DirectoryPath;

import java.io.IOException;
import java.nio.file.*;
import java.util.List;
import java.util.stream.Stream;

public final class ExecutablePatcher {
    public static ExecutablePatcher create() {
        return new ExecutablePatcher();
    }

    public boolean isPatchAvailable(DirectoryPath binDirectory) throws IOException {
        return !patches(binDirectory.path()).isEmpty();
    }

    static List<Path> patches(Path bin) throws IOException {
        if (!Files.isDirectory(bin)) return List.of();
        try (Stream<Path> files = Files.list(bin)) {
            return files.filter(f -> f.toString().endsWith(".patch")).toList();
        }
    }
}
