// Stand-in for the Software Manager's configuration: data/config/configuration.json, read with Jackson (fields: README).
package com.calnolio.lnswmgr_core.config;

import com.calnolio.base.misc.ProxySettings;
import com.calnolio.program.ProgramPaths;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class Configuration {
    private static Configuration instance;
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public final JsonNode config;
    private ProxySettings proxySettings;

    private Configuration(JsonNode config) throws IOException {
        this.config = config;
        this.proxySettings = MAPPER.treeToValue(config.path("proxySettings").isObject() ? config.get("proxySettings")
                : MAPPER.createObjectNode(), ProxySettings.class);
    }

    public static synchronized Configuration get() {
        if (instance == null) {
            var file = ProgramPaths.get().programDataDirectory.configDirectory.filePathOf("configuration.json");
            try {
                instance = new Configuration(file.exists() ? MAPPER.readTree(file.path().toFile()) : MAPPER.createObjectNode());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public ProxySettings getProxySettings() {
        return proxySettings;
    }

    public void overwriteProxySettings(ProxySettings proxySettings) {
        this.proxySettings = proxySettings;
    }

    public String getLanguageTag() {
        return Helper.getLanguageTag(config).tag();
    }
}
