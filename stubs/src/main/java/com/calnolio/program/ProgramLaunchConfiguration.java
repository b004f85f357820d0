// Stand-in for the Software Manager's launch configuration, printed as JSON for the native launcher.
package com.calnolio.program;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

public final class ProgramLaunchConfiguration {
    static final ObjectMapper MAPPER = new ObjectMapper();

    final ObjectNode json = MAPPER.createObjectNode();

    public String toString(boolean pretty, boolean withEnvironment) {
        var printed = json.deepCopy();
        if (!withEnvironment) {
            printed.remove(List.of("programEnvironment", "programEnvironmentString"));
        }
        return pretty ? printed.toPrettyString() : printed.toString();
    }
}
