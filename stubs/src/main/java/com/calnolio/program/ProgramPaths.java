// Stand-in for the Software Manager's program paths in one home folder (property examplesoft.home, default ~/.examplesoft).
package com.calnolio.program;

import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;

import java.nio.file.Path;
import java.util.function.Function;

public final class ProgramPaths {
    private static ProgramPaths instance;

    public final ProgramDirectory programDirectory;
    public final ProgramDataDirectory programDataDirectory;

    private ProgramPaths(DirectoryPath home) {
        programDirectory = new ProgramDirectory(home.directoryPathOf("program"));
        programDataDirectory = new ProgramDataDirectory(home.directoryPathOf("data"));
    }

    public static synchronized ProgramPaths get() {
        if (instance == null) {
            String home = System.getProperty("examplesoft.home", Path.of(System.getProperty("user.home"), ".examplesoft").toString());
            instance = new ProgramPaths(DirectoryPath.of(Path.of(home).toAbsolutePath().toString()));
        }
        return instance;
    }

    public Function<String, FilePath> resourceVerifierLookup() {
        return relativePath -> {
            FilePath file = programDirectory.resourceDirectory.filePathOf(relativePath);
            return file.exists() ? file : programDataDirectory.resourceDirectory.filePathOf(relativePath);
        };
    }

    public static final class ProgramDirectory {
        public final DirectoryPath binDirectory;
        public final DirectoryPath jdkDirectory;
        public final DirectoryPath resourceDirectory;

        private ProgramDirectory(DirectoryPath directory) {
            binDirectory = directory.directoryPathOf("bin");
            jdkDirectory = directory.directoryPathOf("jdk");
            resourceDirectory = directory.directoryPathOf("resources");
        }
    }

    public static final class ProgramDataDirectory {
        public final DirectoryPath resourceDirectory;
        public final DirectoryPath offlineProgramRootDirectory;
        public final DirectoryPath onlineProgramRootDirectory;
        public final DirectoryPath configDirectory;
        public final DirectoryPath logDirectory;

        private ProgramDataDirectory(DirectoryPath directory) {
            resourceDirectory = directory.directoryPathOf("resources");
            offlineProgramRootDirectory = directory.directoryPathOf("offline");
            onlineProgramRootDirectory = directory.directoryPathOf("online");
            configDirectory = directory.directoryPathOf("config");
            logDirectory = directory.directoryPathOf("logs");
        }
    }
}
