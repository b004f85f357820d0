// Stand-in for the Software Manager's installed program: an installation folder holding installation.json.
package com.calnolio.lnswmgr_core;

import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import com.calnolio.program.ProgramType;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ln.base_data.text.Text;

public final class Program {
    private final DirectoryPath installationDirectory;

    private Program(DirectoryPath installationDirectory) {
        this.installationDirectory = installationDirectory;
    }

    public static boolean isProgramDirectory(DirectoryPath directory, ProgramType type) throws IOException {
        return directory.filePathOf("installation.json").exists() && InstallationInfo.fromLocalDirectory(directory).type == type;
    }

    public static List<Program> findPrograms(DirectoryPath rootDirectory, ProgramType type) throws IOException {
        var programs = new ArrayList<Program>();
        if (Files.isDirectory(rootDirectory.path())) {
            try (var children = Files.list(rootDirectory.path())) {
                for (var child : children.sorted().collect(Collectors.toList())) {
                    if (isProgramDirectory(new DirectoryPath(child), type)) {
                        programs.add(new Program(new DirectoryPath(child)));
                    }
                }
            }
        }
        return programs;
    }

    public static FilePath findSingleFile(DirectoryPath directory, String extension) throws IOException {
        try (var files = Files.list(directory.path())) {
            var found = files.filter(f -> f.toString().endsWith(extension) && Files.isRegularFile(f)).collect(Collectors.toList());
            return found.size() == 1 ? new FilePath(found.get(0)) : null;
        }
    }

    public DirectoryPath getInstallationDirectory() {
        return installationDirectory;
    }

    public Text getName() {
        return Text.valueOf(installationDirectory.name());
    }
}
