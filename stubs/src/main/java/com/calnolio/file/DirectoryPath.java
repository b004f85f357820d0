// Stand-in for the maker's directory path, over java.nio.file.Path.
package com.calnolio.file;

import java.nio.file.Files;
import java.nio.file.Path;

public record DirectoryPath(Path path) {
    public static DirectoryPath of(String path) {
        return new DirectoryPath(Path.of(path));
    }

    public FilePath filePathOf(String relativePath) {
        return new FilePath(path.resolve(relativePath));
    }

    public DirectoryPath directoryPathOf(String relativePath) {
        return new DirectoryPath(path.resolve(relativePath));
    }

    public String name() {
        return path.getFileName().toString();
    }

    public boolean exists() {
        return Files.isDirectory(path);
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
