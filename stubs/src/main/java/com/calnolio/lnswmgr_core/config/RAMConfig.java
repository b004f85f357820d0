// Stand-in for the Software Manager's RAM setting: writes the configured ramMB as -Xmx into the custom JDK parameters.
package com.calnolio.lnswmgr_core.config;

import com.calnolio.file.FilePath;
import com.calnolio.program.ProgramDescriptor;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

import ln.base_data.i18n.UIText;
import ln.base_data.text.Text;

public final class RAMConfig {
    private final ProgramDescriptor descriptor;
    private final FilePath descriptorPath;

    public RAMConfig(ProgramDescriptor descriptor, FilePath descriptorPath) {
        this.descriptor = descriptor;
        this.descriptorPath = descriptorPath;
    }

    public void writeRAMSettingsToJDKParameters() throws IOException, RAMConfigException {
        int ramMB = Configuration.get().config.path("ramMB").asInt(0);
        if (ramMB <= 0) {
            return;
        }
        if (ramMB < descriptor.minRamMB) {
            throw new RAMConfigException(UIText.textDE("Der eingestellte Arbeitsspeicher (%1 MB) ist kleiner als das Minimum des Programms (%2 MB).")
                    .param("%1", Text.valueOf(String.valueOf(ramMB))).param("%2", Text.valueOf(String.valueOf(descriptor.minRamMB))).build());
        }
        var parameters = new ArrayList<String>();
        CustomJDKParameters.readParameters(descriptorPath).forEach(p -> {
            if (!p.value().startsWith("-Xmx")) parameters.add(p.value());
        });
        parameters.add("-Xmx" + ramMB + "m");
        new ObjectMapper().writeValue(CustomJDKParameters.parameterFile(descriptorPath).path().toFile(), parameters);
    }

    public static final class RAMConfigException extends Exception {
        private final UIText uiText;

        RAMConfigException(UIText uiText) {
            super(uiText.encodeObject());
            this.uiText = uiText;
        }

        public UIText getUIText() {
            return uiText;
        }
    }
}
