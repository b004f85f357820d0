// Stand-in for the Software Manager's configuration helper: the configured UI language (default de-DE).
package com.calnolio.lnswmgr_core.config;

import com.fasterxml.jackson.databind.JsonNode;

import ln.base_data.locale.LanguageTag;

public final class Helper {
    public static LanguageTag getLanguageTag(JsonNode config) {
        return LanguageTag.of(config.path("languageTag").asText(LanguageTag.de_DE.tag()));
    }
}
