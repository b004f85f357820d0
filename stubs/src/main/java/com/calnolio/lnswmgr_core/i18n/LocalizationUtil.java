// Stand-in for the Software Manager's dictionaries: program/resources/i18n/<language tag>.json, German text -> translation.
package com.calnolio.lnswmgr_core.i18n;

import com.calnolio.program.ProgramPaths;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import ln.base_data.locale.LanguageTag;
import ln.base_data.locale.dict.Dictionary;

public final class LocalizationUtil {
    public static Dictionary loadDictionary(LanguageTag languageTag) {
        var file = ProgramPaths.get().programDirectory.resourceDirectory.filePathOf("i18n/" + languageTag.tag() + ".json");
        try {
            return new Dictionary(file.exists() ? new ObjectMapper().readValue(file.path().toFile(), new TypeReference<Map<String, String>>() { }) : Map.of());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
