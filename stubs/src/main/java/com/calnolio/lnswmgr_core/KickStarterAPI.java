// Stand-in for the Software Manager's kickstarter API: installation parameters and the current release folder.
package com.calnolio.lnswmgr_core;

import com.calnolio.file.DirectoryPath;
import com.calnolio.program.SwReleaseDirectory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import ln.base_data.Data;
import ln.base_data.text.Text;

public final class KickStarterAPI {
    public static Map<String, Data> loadProgramArgumentsFile(DirectoryPath installationDirectory) throws IOException {
        var parameters = new LinkedHashMap<String, Data>();
        var file = installationDirectory.filePathOf("installation-parameters.json");
        if (file.exists()) {
            new ObjectMapper().readTree(file.path().toFile()).fields()
                    .forEachRemaining(e -> parameters.put(e.getKey(), Text.valueOf(e.getValue().asText())));
        }
        return parameters;
    }

    public static Optional<DirectoryPath> findCurrentSwReleaseDir(DirectoryPath installationDirectory) throws IOException {
        try (var children = Files.list(installationDirectory.path())) {
            return children.filter(Files::isDirectory).filter(d -> d.getFileName().toString().matches(".+_\\d+"))
                    .max(Comparator.comparingInt(d -> SwReleaseDirectory.of(d.getFileName().toString()).versionNo))
                    .map(DirectoryPath::new);
        }
    }
}
