/*
 * Supplies the kickstarter's locale services. One shared translation service backs both
 * getUITranslationService overloads and getDataFormatContext; its language is fixed when the class
 * initializes. Fallback services are built fresh for each requested tag. Number formats and the
 * user data language are constants.
 */
package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.lnswmgr_core.config.Configuration;
import com.calnolio.lnswmgr_core.config.Helper;

import java.awt.GraphicsEnvironment;
import java.text.Collator;
import java.util.Locale;

import ln.base_data.locale.DataFormatContext;
import ln.base_data.locale.DefaultDataFormatContext;
import ln.base_data.locale.LanguageTag;
import ln.base_data.text.Text;
import ln.base_data.time.point.formats.DateFormats;
import ln.base_locale.BaseLocaleManagerService;
import ln.base_locale.BaseTranslationService;
import ln.base_locale.UINegativeNumberFormat;
import ln.base_locale.UINumberFormat;

/**
 * Base locale manager service for the kickstarter. The UI language tag is taken from the configuration,
 * or en_US when running headless.
 */
public class ConfigBaseLocaleManagerService implements BaseLocaleManagerService {
    private static final BaseTranslationService uiTranslationService = new BaseTranslationService() {

        // The instance fields run once, when the static field is initialized, so a configuration
        // change made later does not change the tag. In headless mode the configuration is never
        // read and en_US is used instead.
        private final LanguageTag languageTag = GraphicsEnvironment.isHeadless() ? LanguageTag.en_US : Helper.getLanguageTag(Configuration.get().config);
        // Built once from the same tag with a day-month-year date format, so every caller shares
        // this one context.
        private final DataFormatContext dataFormatContext = DefaultDataFormatContext.of(
                languageTag,
                DefaultDataFormatContext.loadDictionary(languageTag),
                DateFormats.DD_MM_YYYY
        );

        @Override
        public Collator getCollator() {
            // A new Collator is created on each call from the tag's string form, so callers are
            // not sharing a single Collator instance.
            return Collator.getInstance(Locale.forLanguageTag(languageTag.getLanguageTag().stringValue()));
        }

        @Override
        public LanguageTag getLanguageTag() {
            return languageTag;
        }

        @Override
        public DataFormatContext getDataFormatContext() {
            return dataFormatContext;
        }
    };

    public BaseTranslationService getUITranslationService() {
        return uiTranslationService;
    }

    /**
     * The data language argument is not used here; this returns the same shared service as the
     * no-argument overload.
     */
    public BaseTranslationService getUITranslationService(String dataLanguage) {
        return uiTranslationService;
    }

    @Override
    public BaseTranslationService getFallbackTranslationService(LanguageTag languageTag) {
        // A new anonymous service is created on every call. It only keeps the passed tag and does
        // not cache anything.
        return new BaseTranslationService() {
            @Override
            public Collator getCollator() {
                return Collator.getInstance(Locale.forLanguageTag(languageTag.getLanguageTag().stringValue()));
            }

            @Override
            public LanguageTag getLanguageTag() {
                return languageTag;
            }

            @Override
            public DataFormatContext getDataFormatContext() {
                if (languageTag.equals(LanguageTag.de_AT) || languageTag.equals(LanguageTag.de_CH) || languageTag.equals(LanguageTag.en_US)) {
                    return DefaultDataFormatContext.DE;
                }

                return DefaultDataFormatContext.EN(DefaultDataFormatContext.loadDictionary(LanguageTag.en_US));
            }
        };
    }

    @Override
    public DataFormatContext getDataFormatContext() {
        return uiTranslationService.getDataFormatContext();
    }

    @Override
    public UINumberFormat getUINumberFormat() {
        // This format is always returned, whatever the UI language is; it uses a dot to group
        // digits and a comma for decimals.
        return UINumberFormat.DOT_GROUPING_SEPARATOR_WITH_COMMA_DECIMAL_SEPARATOR;
    }

    @Override
    public UINegativeNumberFormat getUINegativeNumberFormat() {
        return UINegativeNumberFormat.MINUS_SIGN;
    }

    @Override
    public Text getUserDataLanguage() {
        // Text.NIL stands in for no user data language, so this service never reports one.
        return Text.NIL;
    }
}
