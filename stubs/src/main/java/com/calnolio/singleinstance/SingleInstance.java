// Stand-in for the single-instance library's handle: a connection to the running program, or the lock held here.
package com.calnolio.singleinstance;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public final class SingleInstance {
    private final Socket socket;
    private final ServerSocket server;
    private final Path lock;
    private final Consumer<String> errorLog;

    SingleInstance(Socket socket, ServerSocket server, Path lock, Consumer<String> errorLog) {
        this.socket = socket;
        this.server = server;
        this.lock = lock;
        this.errorLog = errorLog;
    }

    public boolean isLocal() {
        return server != null;
    }

    public CompletableFuture<Void> sendNewActivation(String[] args) {
        return CompletableFuture.runAsync(() -> {
            try (socket) {
                socket.setSoTimeout(30000);
                socket.getOutputStream().write((new ObjectMapper().writeValueAsString(args) + "\n").getBytes(StandardCharsets.UTF_8));
                String answer = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                if (!"ok".equals(answer)) throw new IOException("answer " + answer);
            } catch (IOException e) {
                errorLog.accept("Handing over the arguments failed: " + e);
                throw new UncheckedIOException(e);
            }
        });
    }

    public void destroy() throws IOException {
        server.close();
        Files.deleteIfExists(lock);
    }
}
