/*
 * Checks kick starter failures with AWT forced headless. Only messages whose German key appears in
 * the en-US dictionary come out in English, and goto URIs matching no installation or several
 * installations throw instead of opening a dialog.
 */
package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.lnswmgr_core.KickStarterException;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.calnolio.lnswmgr_kickstart._internal.TestHome.*;
import static org.junit.jupiter.api.Assertions.*;

class HeadlessTest {
    static Path home;

    @BeforeAll
    static void createHome() throws Exception {
        // Set before any kick starter asks GraphicsEnvironment.isHeadless, which takes this
        // property into account.
        System.setProperty("java.awt.headless", "true");
        home = create("{\"languageTag\":\"de-DE\"}");
        // The dictionary holds a single key, so every other message stays German.
        write(home.resolve("program/resources/i18n/en-US.json"), "{\"Ungültige Argumente: '%s'\":\"Invalid arguments: '%s'\"}".getBytes());
    }

    static String failure(String... args) {
        // Returns the message of the KickStarterException that createKickStarter is expected to
        // throw.
        return assertThrows(KickStarterException.class, () -> KickStarterFactory.createKickStarter(args)).getMessage();
    }

    @Test
    void textsAreTranslatedToEnglishWhereTheDictionaryHasThemAndStayGermanElsewhere() {
        assertEquals("Invalid arguments: 'nothing'", failure("nothing"));
        assertTrue(failure().startsWith("Examplesoft wurde ohne die nötigen Parameter aufgerufen."));
    }

    @Test
    void gotoURIsThatMatchNoneOrSeveralProgramsFailWithoutDialog() throws Exception {
        // No online installation exists yet, so nothing matches.
        assertTrue(failure("examplesoft://localhost:1/shop").contains("keine Anwendung"));
        online(home, "a", "http://localhost:1", "shop");
        // The two hosts differ only by a trailing slash, which findPrograms ignores, so both
        // match.
        online(home, "b", "http://localhost:1/", "shop");
        assertTrue(failure("examplesoft://localhost:1/shop").contains("mehr als eine Anwendung"));
    }
}
