// Stand-in for the Software Manager's installation info: installation.json in an installation folder (fields: README).
package com.calnolio.lnswmgr_core;

import com.calnolio.file.DirectoryPath;
import com.calnolio.program.ProgramType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class InstallationInfo {
    public ProgramType type;
    public String host;
    public String database;

    public static InstallationInfo fromLocalDirectory(DirectoryPath installationDirectory) throws IOException {
        return new ObjectMapper().readValue(installationDirectory.filePathOf("installation.json").path().toFile(), InstallationInfo.class);
    }

    public static void write(DirectoryPath installationDirectory, ProgramType type, String host, String database) throws IOException {
        var info = new InstallationInfo();
        info.type = type;
        info.host = host;
        info.database = database;
        new ObjectMapper().writeValue(installationDirectory.filePathOf("installation.json").path().toFile(), info);
    }
}
