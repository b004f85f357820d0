// Stand-in for the maker's directory path, over java.nio.file.Path.
package com.calnolio.file;

import com.fasterxml.jackson.annotation.JsonValue;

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

    public DirectoryPath parent() {
        return new DirectoryPath(path.getParent());
    }

    @JsonValue
    @Override
    public String toString() {
        return path.toString();
    }
}
