// Stand-in for the maker's bridge from its paths to java.nio.file.Path.
package com.calnolio.file;

import java.nio.file.Path;

public final class JdkFileBridge {
    public static Path toJdkPath(DirectoryPath directory) {
        return directory.path();
    }
}
