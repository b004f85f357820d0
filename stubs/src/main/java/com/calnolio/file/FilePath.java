// Stand-in for the maker's file path, over java.nio.file.Path.
package com.calnolio.file;

import com.fasterxml.jackson.annotation.JsonValue;

import java.nio.file.Files;
import java.nio.file.Path;

public record FilePath(Path path) {
    public boolean exists() {
        return Files.isRegularFile(path);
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
