/**
 * Declares what the kickstarter module depends on and exports its entry package. It gives Jackson
 * reflective access to the DTO package and registers the module's locale implementations as
 * service providers.
 */
module com.calnolio.lnswmgr_kickstart {
    requires org.jetbrains.annotations;
    requires com.fasterxml.jackson.core;
    requires com.fasterxml.jackson.databind;
    requires javafx.graphics;
    requires javafx.swing;
    requires org.apache.logging.log4j.core;
    requires org.apache.logging.log4j;
    requires com.calnolio.lnswmgr_core;
    requires com.calnolio.lnswmgr_ui_shared;
    requires com.calnolio.file;
    requires com.calnolio.http;
    requires ln.address;
    requires ln.application;
    requires transitive ln.base_data;
    requires transitive ln.base_lang;
    requires ln.base_util;
    requires ln.ui_data;
    requires ln.ui_focus;
    requires ln.ui_layout;
    requires ln.ui_visual;
    requires org.jdom2;
    requires SingleInstance;

    exports com.calnolio.lnswmgr_kickstart;

    // Opened only to Jackson databind, so it can reflectively create and fill these DTO classes at
    // run time without the package being exported.
    opens com.calnolio.lnswmgr_kickstart._internal._dto to com.fasterxml.jackson.databind;

    // Uses & Provides: LOCALE
    uses ln.base_data.i18n.LocalizationService;
    // With these provider entries, ServiceLoader lookups for the two interfaces return this
    // module's implementations.
    provides ln.base_data.i18n.LocalizationService with com.calnolio.lnswmgr_kickstart._internal.KickStarterLocalizationService;
    provides ln.base_locale.BaseLocaleManagerService with com.calnolio.lnswmgr_kickstart._internal.ConfigBaseLocaleManagerService;

}
