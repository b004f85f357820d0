// Stand-in for the Software Manager's custom JDK parameters: a JSON array of strings in jdk-parameters.json beside the descriptor.
package com.calnolio.lnswmgr_core.config;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.WList;
import com.calnolio.file.FilePath;
import com.calnolio.program.JdkParameter;
import com.calnolio.program.ProgramDescriptor;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class CustomJDKParameters {
    static FilePath parameterFile(FilePath programDescriptorPath) {
        return programDescriptorPath.parent().filePathOf("jdk-parameters.json");
    }

    public static ObjectIterable<JdkParameter> readParameters(FilePath programDescriptorPath) {
        WList<JdkParameter> parameters = WList.of();
        var file = parameterFile(programDescriptorPath);
        try {
            if (file.exists()) {
                for (String value : new ObjectMapper().readValue(file.path().toFile(), String[].class)) {
                    parameters.inject(new JdkParameter(value));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return parameters;
    }

    public static ObjectIterable<String> readJdkParameters(ProgramDescriptor descriptor, ObjectIterable<JdkParameter> custom) {
        WList<String> parameters = WList.of();
        parameters.injectAll(descriptor.jdkParameters);
        custom.forEach(parameter -> parameters.inject(parameter.value()));
        return parameters;
    }
}
