/*
 * Builds the files the kickstarter reads inside temporary folders. These are a home with version
 * and configuration, offline and online installations, and an update-server folder served over
 * minimal HTTP/1.0. Descriptors carry the checksums and lengths of the generated resource, so they
 * validate unless a test passes another checksum. main starts the real Main in a child JVM.
 */
package com.calnolio.lnswmgr_kickstart._internal;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.*;

/** homes, installations and update servers in temp folders */
final class TestHome {
    /**
     * Packed into the resource zip as libapp.so; its SHA-256 and length are written into every
     * descriptor.
     */
    static final byte[] LIB = "native library".getBytes();

    static Path create(String configuration) throws IOException {
        Path home = Files.createTempDirectory("home");
        write(home.resolve("program/version.txt"), "3.0.0".getBytes());
        write(home.resolve("data/config/configuration.json"), configuration.getBytes());
        // Only the first home created in a JVM becomes examplesoft.home. Later calls build their
        // folders, but the property keeps pointing at the first.
        if (System.getProperty("examplesoft.home") == null) System.setProperty("examplesoft.home", home.toString());
        return home;
    }

    /**
     * The descriptor goes into "<id>_2/app.ln6" inside the installation folder, and the jar and
     * native library go under the home's data/resources. A wrong checksum yields an installation
     * that fails verification.
     */
    static Path offline(Path home, String id, String checksum) throws Exception {
        Path dir = home.resolve("data/offline/" + id);
        write(dir.resolve("installation.json"), "{\"type\":\"OFFLINE\"}".getBytes());
        write(dir.resolve("installation-parameters.json"), "{\"customer\":\"ACME\"}".getBytes());
        write(dir.resolve(id + "_2/app.ln6"), descriptor(id, checksum).getBytes());
        write(home.resolve("data/resources/" + id + "/app.jar"), resource());
        write(home.resolve("data/resources/nativelibs/app/libapp.so"), LIB);
        return dir;
    }

    /**
     * Lays out what serve hands to the updater: "<database>/program.ln6" and
     * "<database>/resources/<database>/app.jar".
     */
    static void server(Path root, String database, String checksum) throws Exception {
        write(root.resolve(database + "/program.ln6"), descriptor(database, checksum).getBytes());
        write(root.resolve(database + "/resources/" + database + "/app.jar"), resource());
    }

    /**
     * Writes only installation.json with type, host and database, the fields findPrograms
     * compares.
     */
    static void online(Path home, String folder, String host, String database) throws IOException {
        write(home.resolve("data/online/" + folder + "/installation.json"),
                ("{\"type\":\"ONLINE\",\"host\":\"" + host + "\",\"database\":\"" + database + "\"}").getBytes());
    }

    static String descriptor(String name, String checksum) throws Exception {
        // Fills relativePath "<name>/app.jar", the resource checksum and length, and the native
        // library's checksum and length, in that order.
        return ("{\"programId\":\"app\",\"jdkId\":\"jdk17\",\"mainModule\":\"app\",\"mainClass\":\"app.Main\",\"dataTransferMethod\":\"JSON\","
                + "\"jdkParameters\":[\"-Xss2m\"],\"installationParameters\":[{\"identifier\":\"customer\",\"systemPropertyName\":\"app.customer\"}],"
                + "\"programResources\":[{\"relativePath\":\"%s/app.jar\",\"checksum\":\"%s\",\"length\":%d,\"extractNativeLibraries\":true,"
                + "\"nativeLibraries\":[{\"path\":\"libapp.so\",\"checksum\":\"%s\",\"length\":%d}]}]}")
                .formatted(name, checksum, resource().length, sha256(LIB), LIB.length);
    }

    static byte[] resource() throws IOException {
        var bytes = new ByteArrayOutputStream();
        try (var zip = new ZipOutputStream(bytes)) {
            var entry = new ZipEntry("libapp.so");
            // A fixed entry time makes every call produce identical bytes. This matters because
            // the written jar and the descriptor's checksum and length each call resource()
            // separately.
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(LIB);
        }
        return bytes.toByteArray();
    }

    static String sha256(byte[] bytes) throws Exception {
        // Lower-case hex of the SHA-256 digest, 64 characters.
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    }

    static void write(Path file, byte[] content) throws IOException {
        // Parent folders are created first, so callers can write deep paths in a fresh home.
        Files.createDirectories(file.getParent());
        Files.write(file, content);
    }

    static JsonNode json(String json) throws IOException {
        return new ObjectMapper().readTree(json);
    }

    /** serves the folder over http on a loopback port */
    static int serve(Path root) throws IOException {
        // Port 0 picks a free port; the chosen one is returned.
        var server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        var thread = new Thread(() -> {
            while (true) {
                try (var socket = server.accept()) {
                    var in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Takes the path from a request line such as "GET /shop/program.ln6 HTTP/1.1",
                    // drops the leading "/" and resolves it against the root.
                    Path file = root.resolve(in.readLine().split(" ")[1].substring(1));
                    // Skips the request headers up to the blank line.
                    while (!in.readLine().isEmpty()) { }
                    byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
                    // Only a non-empty regular file gives 200; a missing or empty file gives 404
                    // with no body. The connection closes after each reply.
                    socket.getOutputStream().write(((body.length > 0 ? "HTTP/1.0 200 OK" : "HTTP/1.0 404 Not Found")
                            + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                    socket.getOutputStream().write(body);
                } catch (IOException e) {
                    // Any I/O failure ends the serving thread; being a daemon, it does not keep
                    // the JVM alive.
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    static Process main(Path home, String... args) throws IOException {
        // Reuses the current java executable and module path and forces headless mode. The home is
        // passed as a system property, so the child JVM does not depend on the test JVM's
        // examplesoft.home.
        var command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElseThrow(), "-Djava.awt.headless=true",
                "-Dexamplesoft.home=" + home, "-p", System.getProperty("jdk.module.path"), "--add-modules", "ALL-MODULE-PATH",
                "-m", "com.calnolio.lnswmgr_kickstart/com.calnolio.lnswmgr_kickstart.Main"));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).start();
    }
}
