/*
 * Runs Main in a child JVM through TestHome.main against a fresh home holding an offline "app"
 * installation for each test. It checks exit codes, stdout and file side effects for forwarding to
 * a running instance, stale-instance cleanup, patch migration, proxy override and the error exit.
 */
package com.calnolio.lnswmgr_kickstart._internal;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.calnolio.lnswmgr_kickstart._internal.TestHome.*;
import static org.junit.jupiter.api.Assertions.*;

class MainProcessTest {
    Path home;
    Path installation;

    @BeforeEach
    void createHome() throws Exception {
        home = create("{}");
        installation = offline(home, "app", sha256(resource()));
    }

    /**
     * Reads all of stdout, then all of stderr, then waits. stderr becomes the assertion message
     * when the exit code differs.
     */
    static String stdout(Process process, int exitCode) throws Exception {
        String out = new String(process.getInputStream().readAllBytes());
        String err = new String(process.getErrorStream().readAllBytes());
        assertEquals(exitCode, process.waitFor(), err);
        return out;
    }

    @Test
    void argumentsGoToTheRunningInstance() throws Exception {
        // A loopback server socket plays the running instance; its port in .singleinstance directs
        // the new process to it.
        try (var running = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Files.writeString(installation.resolve(".singleinstance"), "" + running.getLocalPort());
            Process process = main(home, "app", "a", "b");
            try (var socket = running.accept()) {
                // The new process sends its arguments as one JSON array line, then after the "ok"
                // reply exits with 214 and prints nothing.
                assertEquals("[\"app\",\"a\",\"b\"]", new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                socket.getOutputStream().write("ok\n".getBytes());
                assertEquals("", stdout(process, 214));
            }
        }
    }

    @Test
    void aStaleInstanceIsDestroyedAndTheStartGoesOn() throws Exception {
        // Nothing listens on port 1, so the recorded instance is stale; its file is removed and
        // the start proceeds.
        Files.writeString(installation.resolve(".singleinstance"), "1");
        assertEquals("app.Main", json(stdout(main(home, "app"), 0)).get("mainClass").asText());
        assertFalse(Files.exists(installation.resolve(".singleinstance")));
    }

    @Test
    void migrationAppliesThePendingPatchAndTheSecuritySettings() throws Exception {
        // The pending app.patch must replace the old program/bin/app content.
        write(home.resolve("program/bin/app.patch"), "patched".getBytes());
        write(home.resolve("program/bin/app"), "old".getBytes());
        stdout(main(home, "app"), 0);
        assertEquals("patched", Files.readString(home.resolve("program/bin/app")));
        assertTrue(Files.readString(home.resolve("program/jdk/java.security")).contains("jdk.tls.disabledAlgorithms"));
    }

    @Test
    void aFailingAdminInstallationIsLoggedAndTheStartGoesOn() throws Exception {
        write(home.resolve("program/bin/tool.patch"), "patched".getBytes());
        // Makes program/bin/tool a directory holding a file, so its patch cannot be applied; the
        // failure only goes to the log.
        write(home.resolve("program/bin/tool/in-use"), "busy".getBytes());
        assertEquals("app.Main", json(stdout(main(home, "app"), 0)).get("mainClass").asText());
        assertTrue(Files.readString(home.resolve("data/logs/kickstart.log")).contains("Applying a patch from the last update failed."));
    }

    @Test
    void lnproxyOverridesTheConfiguredProxy() throws Exception {
        // The lnproxy argument carries Base64-encoded JSON proxy settings, which win over the
        // configuration.
        String proxy = Base64.getEncoder().encodeToString("{\"type\":\"HTTP\",\"host\":\"proxy:3128\"}".getBytes());
        assertEquals("proxy:3128", json(stdout(main(home, "app", "lnproxy=" + proxy), 0))
                .get("programEnvironment").get("hostProxySettings").get("host").asText());
    }

    @Test
    void anErrorEndsWithExitCodeMinusOneAndNothingOnStdout() throws Exception {
        Process process = main(home);
        assertEquals("", new String(process.getInputStream().readAllBytes()));
        assertTrue(new String(process.getErrorStream().readAllBytes()).contains("ohne die nötigen Parameter"));
        // An exit code of -1 appears as 255 because only the low eight bits reach the parent.
        assertEquals(255, process.waitFor());
    }
}
