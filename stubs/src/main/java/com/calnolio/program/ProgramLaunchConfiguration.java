// Stand-in for the Software Manager's launch configuration, printed as JSON for the native launcher.
package com.calnolio.program;

import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public final class ProgramLaunchConfiguration {
    int version;
    String jdkId;
    DirectoryPath javaHome;
    String mainModule;
    String mainClass;
    boolean startWithClasspath;
    final List<FilePath> resources = new ArrayList<>();
    String systemNativeLibraries;
    final List<DirectoryPath> nativeDirectories = new ArrayList<>();
    final List<String> jdkParameters = new ArrayList<>();
    final List<String> mainClassArguments = new ArrayList<>();
    ProgramEnvironment programEnvironment;
    String programEnvironmentString;

    ProgramLaunchConfiguration() {
    }

    public String toString(boolean pretty, boolean withEnvironment) {
        var mapper = new ObjectMapper();
        ObjectNode json = mapper.valueToTree(this);
        if (!withEnvironment) {
            json.remove(List.of("programEnvironment", "programEnvironmentString"));
        }
        try {
            return pretty ? mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json) : mapper.writeValueAsString(json);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
