/*
 * Drives kick starts end to end in a shared temporary home. It covers offline starts, error
 * messages, goto-URI starts against a local HTTP server, and the JavaFX dialogs and splash. Calls
 * that block on a dialog run on another thread while the test finds the window by title and
 * operates it through fx, which runs code on the FX application thread. The exception-dialog test
 * is ordered last because it launches and then ends a JavaFX application.
 */
package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.lnswmgr_core.KickStarterException;
import com.calnolio.lnswmgr_core.Program;
import com.calnolio.lnswmgr_kickstart.Main;
import com.calnolio.lnswmgr_kickstart._ui._loadingui.LoadingUIProgressAccess;
import com.calnolio.lnswmgr_kickstart._ui._missinginfo.MissingInfo;
import com.calnolio.lnswmgr_update.progress.ProgressStep;
import com.calnolio.program.ProgramPaths;
import com.calnolio.program.ProgramType;
import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.*;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.stage.*;

import ln.base_data.i18n.UIText;

import org.junit.jupiter.api.*;

import static com.calnolio.lnswmgr_kickstart._internal.TestHome.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Unannotated tests keep the default order value, so only the one with Integer.MAX_VALUE is pinned
 * to the end.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KickStarterTest {
    static Path home;

    @BeforeAll
    static void createHome() throws Exception {
        // ramMB 512 shows up as "-Xmx512m" in the launch configuration's JDK parameters.
        home = create("{\"ramMB\":512}");
    }

    static JsonNode start(String... args) throws Exception {
        // Serializes the launch configuration and parses it back, so tests can read fields by
        // name.
        return json(KickStarterFactory.createKickStarter(args).createProgramLaunchConfiguration().toString(false, true));
    }

    /**
     * Platform.runLater throws IllegalStateException before the FX toolkit is started, and
     * task.get gives up after 10 seconds.
     */
    static <T> T fx(Callable<T> action) throws Exception {
        var task = new FutureTask<>(action);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    static Stage window(String title) throws Exception {
        // Polls up to 100 times, 100 ms apart, about ten seconds in all. The IllegalStateException
        // is swallowed because the toolkit is started by the dialog code on another thread and may
        // not be up yet.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            try {
                // String.valueOf turns a null title into "null" so startsWith cannot throw.
                var found = fx(() -> Window.getWindows().stream().filter(w -> w instanceof Stage s && s.isShowing()
                        && String.valueOf(s.getTitle()).startsWith(title)).findFirst().orElse(null));
                if (found != null) return (Stage) found;
            } catch (IllegalStateException notYetStarted) {
            }
        }
        throw new AssertionError("no window " + title);
    }

    @SuppressWarnings("unchecked")
    static <N extends Node> List<N> nodes(Stage stage, Class<N> type) throws Exception {
        // The "*" selector makes lookupAll return every node under the root. Tests rely on the
        // resulting order, e.g. the first TextField being the server address.
        return fx(() -> stage.getScene().getRoot().lookupAll("*").stream().filter(type::isInstance).map(n -> (N) n).toList());
    }

    static ButtonBase press(Stage stage, String text) throws Exception {
        // Finds the button by exact text; orElseThrow fails the test when no button has that text.
        var button = nodes(stage, ButtonBase.class).stream().filter(b -> b.getText().equals(text)).findFirst().orElseThrow();
        // ButtonBase.fire does nothing on a disabled button, so pressing a disabled "Starten"
        // leaves the dialog open. The button is returned so the caller can check its state.
        return fx(() -> { button.fire(); return button; });
    }

    static void type(TextField field, String text) throws Exception {
        fx(() -> { field.setText(text); return null; });
    }

    @Test
    void offlineStartPrintsTheLaunchConfiguration() throws Exception {
        offline(home, "app", sha256(resource()));
        // "-service" is removed from the program arguments and instead sets serviceMode in the
        // environment.
        KickStarter kickStarter = KickStarterFactory.createKickStarter(new String[]{"app", "x", "-service", "y"});
        assertArrayEquals(new String[]{"app", "x", "y"}, kickStarter.getArguments());
        JsonNode config = json(kickStarter.createProgramLaunchConfiguration().toString(false, true));
        assertEquals("app app.Main", config.get("mainModule").asText() + " " + config.get("mainClass").asText());
        assertEquals(home.resolve("data/resources/app/app.jar").toString(), config.get("resources").get(0).asText());
        assertEquals(home.resolve("data/resources/nativelibs/app").toString(), config.get("nativeDirectories").get(0).asText());
        // "-Xss2m" comes from the descriptor and "-Xmx512m" from ramMB. The security file is under
        // program/jdk, and "-Dapp.customer=ACME" maps the installation parameter "customer" to its
        // systemPropertyName.
        assertEquals("[\"-Xss2m\",\"-Xmx512m\",\"-Djava.security.properties=" + home.resolve("program/jdk/java.security")
                + "\",\"-Dapp.customer=ACME\"]", config.get("jdkParameters").toString());
        assertEquals("[\"x\",\"y\"]", config.get("mainClassArguments").toString());
        assertTrue(config.get("programEnvironment").get("serviceMode").asBoolean());
        // programEnvironmentString is itself JSON text and has to be parsed again.
        assertEquals("ACME", json(config.get("programEnvironmentString").asText()).get("installationParameters").get("customer").asText());
    }

    @Test
    void brokenStartsEndInKickStarterExceptions() throws Exception {
        assertThrows(KickStarterException.class, () -> start());
        assertEquals("Ungültige Argumente: 'nothing'", assertThrows(KickStarterException.class, () -> start("nothing")).getMessage());
        // An installation.json with no .ln6 descriptor next to it counts as corrupt.
        write(home.resolve("data/offline/corrupt/installation.json"), "{\"type\":\"OFFLINE\"}".getBytes());
        assertEquals("Die Installation 'corrupt' ist korrupt!", assertThrows(KickStarterException.class, () -> start("corrupt")).getMessage());
        // The descriptor's checksum does not match the resource, so loading fails with a checksum
        // message.
        offline(home, "tampered", sha256("other".getBytes()));
        assertTrue(assertThrows(KickStarterException.class, () -> start("tampered")).getMessage().contains("checksum"));
    }

    @Test
    void gotoURIStartUpdatesTheInstallationAndCarriesContextQueryAndFragment() throws Exception {
        Path server = Files.createTempDirectory("server");
        int port = serve(server);
        server(server, "shop", sha256(resource()));
        online(home, "shop", "http://127.0.0.1:" + port, "shop");
        // The path splits into database "shop" and context "orders/4711"; query and fragment
        // travel to the program environment unchanged.
        JsonNode config = start("examplesoft://127.0.0.1:" + port + "/shop/orders/4711?tab=2#top", "a");
        // The resource only exists because the update downloaded it from the local server.
        assertTrue(Files.isRegularFile(Path.of(config.get("resources").get(0).asText())));
        JsonNode environment = json(config.get("programEnvironmentString").asText());
        assertEquals("orders/4711 tab=2 top", environment.get("executionContext").asText() + " "
                + environment.get("gotoURIQuery").asText() + " " + environment.get("gotoURIFragment").asText());

        server(server, "broken", sha256("other".getBytes()));
        online(home, "broken", "http://127.0.0.1:" + port, "broken");
        // Upper-case scheme is still accepted; the start fails because the served descriptor's
        // checksum is wrong.
        assertThrows(KickStarterException.class, () -> start("EXAMPLESOFT://127.0.0.1:" + port + "/broken"));
    }

    @Test
    void infoDialogStartsOnlyWithAValidServerAndDatabaseAndCancels() throws Exception {
        // askForServer blocks until the dialog closes, so it runs asynchronously while the test
        // operates the window.
        var answer = CompletableFuture.supplyAsync(() -> MissingInfo.askForServer(true, "", ""));
        Stage dialog = window("Informationen hinzufügen");
        var fields = nodes(dialog, TextField.class);
        type(fields.get(0), "no url");
        type(fields.get(1), "shop");
        // "no url" is not a valid server address, so Starten stays disabled and the dialog stays
        // open.
        assertTrue(press(dialog, "Starten").isDisabled());
        type(fields.get(0), "http://localhost:1");
        assertFalse(press(dialog, "Starten").isDisabled());
        assertArrayEquals(new String[]{"http://localhost:1", "shop"}, answer.get(10, TimeUnit.SECONDS));

        var canceled = CompletableFuture.supplyAsync(() -> MissingInfo.askForServer(false, "http://localhost:1", "shop"));
        press(window("Informationen hinzufügen"), "Abbrechen");
        // Cancel and the window's close request (below) both give null.
        assertNull(canceled.get(10, TimeUnit.SECONDS));
        var closed = CompletableFuture.supplyAsync(() -> MissingInfo.askForServer(false, "http://localhost:1", "shop"));
        Stage toClose = window("Informationen hinzufügen");
        fx(() -> { toClose.fireEvent(new WindowEvent(toClose, WindowEvent.WINDOW_CLOSE_REQUEST)); return null; });
        assertNull(closed.get(10, TimeUnit.SECONDS));
    }

    @Test
    void theAnsweredServerInstallsTheProgram() throws Exception {
        Path server = Files.createTempDirectory("server");
        server(server, "crm", sha256(resource()));
        int port = serve(server);
        // The URI has no database, so the start blocks on the server dialog; it runs on an
        // executor while the test types the database "crm".
        var config = Executors.newSingleThreadExecutor().submit(() -> start("examplesoft://127.0.0.1:" + port));
        Stage dialog = window("Informationen hinzufügen");
        type(nodes(dialog, TextField.class).get(1), "crm");
        // No installation matches, so the program is installed from the prefilled server into
        // data/resources/crm.
        press(dialog, "Starten");
        assertEquals(home.resolve("data/resources/crm/app.jar").toString(), config.get(10, TimeUnit.SECONDS).get("resources").get(0).asText());
    }

    @Test
    void programChoiceStartsTheChosenProgram() throws Exception {
        // Two installations with the same host and database force the program choice dialog.
        online(home, "first", "http://localhost:2", "erp");
        online(home, "second", "http://localhost:2", "erp");
        var programs = Program.findPrograms(ProgramPaths.get().programDataDirectory.onlineProgramRootDirectory, ProgramType.ONLINE);
        var chosen = CompletableFuture.supplyAsync(() -> MissingInfo.chooseProgram(programs));
        Stage dialog = window("Anwendung wählen");
        // The first Button, presumably Starten, is disabled until a program is picked.
        assertTrue(nodes(dialog, Button.class).get(0).isDisabled());
        press(dialog, "second");
        assertFalse(press(dialog, "Starten").isDisabled());
        assertEquals("second", chosen.get(10, TimeUnit.SECONDS).getName().stringValue());
    }

    @Test
    void splashShowsProgressPastItsDelayAndHidesWhenTheActionCompletes() throws Exception {
        var access = LoadingUIProgressAccess.createForUpdate();
        // Waits 1.1 seconds so that the splash's delay has passed before progress arrives.
        Thread.sleep(1100);
        access.setProgressStep(ProgressStep.DOWNLOAD);
        var listener = access.getDownloadStatusListener();
        listener.started(100);
        // 50 of 100 gives half progress; the loop below waits up to five seconds for the bar to
        // show it.
        listener.update(50);
        Stage splash = window("Bitte warten");
        ProgressBar bar = nodes(splash, ProgressBar.class).get(0);
        for (int i = 0; i < 50 && fx(bar::getProgress) <= 0; i++) Thread.sleep(100);
        assertTrue(fx(bar::getProgress) > 0);
        access.actionCompleted();
        // Checked through fx, and runLater runs tasks in posting order, so a hide already queued
        // on the FX thread has run by then.
        assertFalse(fx(splash::isShowing));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void exceptionDialogShowsTheErrorAndClosingItEndsTheApplication() throws Exception {
        // Sets Main's private static field by reflection; DialogApplication is what shows it.
        var field = Main.class.getDeclaredField("fatalException");
        field.setAccessible(true);
        field.set(null, new KickStarterException(UIText.DE("Die Installation ist kaputt.")));
        // Application.launch blocks until the application exits, so it gets its own thread.
        var launch = new Thread(() -> Application.launch(Main.DialogApplication.class));
        launch.start();
        Stage dialog = window("Fehler");
        assertTrue(nodes(dialog, Labeled.class).stream().anyMatch(l -> String.valueOf(l.getText()).contains("ist kaputt")));
        press(dialog, "OK");
        launch.join(10000);
        // Pressing OK has to end the application, which lets launch return and the thread finish
        // within ten seconds.
        assertFalse(launch.isAlive());
    }
}
