// Stand-in for the single-instance library: a lock file in the installation folder names the running program's port.
// Protocol: the running program listens on 127.0.0.1 and writes its port (decimal) into <folder>/.singleinstance.
// An activation is one connection carrying one UTF-8 line, the JSON array of the arguments; the program answers
// the line "ok". A lock whose port nothing listens on is stale and taken over.
package com.calnolio.singleinstance;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.function.Consumer;

public final class SingleInstanceManager {
    public static boolean isSingleInstanceRunning(Path directory) {
        return Files.exists(directory.resolve(".singleinstance"));
    }

    public static SingleInstance initSingleInstance(Path directory, Consumer<String> errorLog) throws IOException {
        Path lock = directory.resolve(".singleinstance");
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress("127.0.0.1", Integer.parseInt(Files.readString(lock).trim())), 2000);
            return new SingleInstance(socket, null, lock, errorLog);
        } catch (IOException | NumberFormatException e) {
            socket.close();
        }
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Files.writeString(lock, Integer.toString(server.getLocalPort()));
        return new SingleInstance(null, server, lock, errorLog);
    }
}
