/*
 * Looks up dictionaries by language tag through LocalizationUtil and keeps each one in a HashMap.
 * A later request for the same tag reuses the dictionary that was loaded first.
 */
package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.lnswmgr_core.i18n.LocalizationUtil;

import java.util.HashMap;
import java.util.Map;

import ln.base_data.i18n.LocalizationService;
import ln.base_data.locale.LanguageTag;
import ln.base_data.locale.dict.Dictionary;

public class KickStarterLocalizationService implements LocalizationService {
    @Override
    public Dictionary getDictionary(LanguageTag languageTag) {
        return dictionaries.computeIfAbsent(languageTag, LocalizationUtil::loadDictionary);
    }

    private Map<LanguageTag, Dictionary> dictionaries = new HashMap<>();
}
