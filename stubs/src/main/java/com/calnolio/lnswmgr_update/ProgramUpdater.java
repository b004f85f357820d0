// Stand-in for the update library's updater. Server: a folder of static files reached by a file: or http: URL, holding
// <server>/<database>/program.ln6 (the current descriptor) and <server>/<database>/resources/<relativePath>.
// Missing or changed resources go to the data directory's resources, verified; native libraries are extracted into
// resources/nativelibs/<name>/; the descriptor goes into the installation folder.
package com.calnolio.lnswmgr_update;

import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import com.calnolio.lnswmgr_core.InstallationInfo;
import com.calnolio.lnswmgr_update.progress.ProgressAccess;
import com.calnolio.lnswmgr_update.progress.ProgressStep;
import com.calnolio.lnswmgr_update.util.PathsUtil;
import com.calnolio.lnswmgr_update.util.VerificationException;
import com.calnolio.lnswmgr_update.util.VerificationUtil;
import com.calnolio.program.ProgramDescriptor;
import com.calnolio.program.ProgramPaths;
import com.calnolio.program.ProgramType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

public final class ProgramUpdater {
    public static DirectoryPath install(String server, String database, ProgressAccess progress) throws UpdateException {
        progress.setProgressStep(ProgressStep.CREATE_INSTALLATION);
        URI uri = URI.create(server);
        var installation = ProgramPaths.get().programDataDirectory.onlineProgramRootDirectory
                .directoryPathOf((database + "@" + uri.getHost() + "_" + uri.getPort()).replaceAll("[^\\w.@-]", "_"));
        try {
            Files.createDirectories(installation.path());
            InstallationInfo.write(installation, ProgramType.ONLINE, server, database);
        } catch (IOException e) {
            throw new UpdateException("Creating '" + installation + "' failed.", e);
        }
        update(installation, progress);
        return installation;
    }

    public static void update(DirectoryPath installation, ProgressAccess progress) throws UpdateException {
        try {
            progress.setProgressStep(ProgressStep.CONNECT);
            var info = InstallationInfo.fromLocalDirectory(installation);
            String base = info.host.replaceAll("/*$", "/") + info.database + "/";
            var nextDescriptor = installation.filePathOf("program.ln6.part");
            download(new URL(base + "program.ln6"), nextDescriptor.path(), null);
            var lookup = ProgramPaths.get().resourceVerifierLookup();
            var descriptor = ProgramDescriptor.read(nextDescriptor, lookup);
            var resources = descriptor.programResources.stream().filter(r -> VerificationUtil.isRequiredResource(descriptor, r)).toList();

            progress.setProgressStep(ProgressStep.DOWNLOAD);
            var listener = progress.getDownloadStatusListener();
            if (listener != null) listener.started(resources.stream().mapToLong(r -> r.length).sum());
            for (var resource : resources) {
                if (isValid(lookup.apply(resource.relativePath), resource.checksum, resource.length)) {
                    if (listener != null) listener.skip(resource.length);
                } else {
                    download(new URL(base + "resources/" + resource.relativePath),
                            ProgramPaths.get().programDataDirectory.resourceDirectory.filePathOf(resource.relativePath).path(), listener);
                }
            }
            if (listener != null) listener.finished();

            progress.setProgressStep(ProgressStep.VERIFY);
            for (var resource : resources) {
                FilePath file = lookup.apply(resource.relativePath);
                VerificationUtil.checkFile(file, resource.checksum, resource.length);
                if (resource.extractNativeLibraries) {
                    extractNativeLibraries(file, resource);
                }
            }
            Files.move(nextDescriptor.path(), installation.filePathOf("program.ln6").path(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | VerificationException e) {
            throw new UpdateException("Updating '" + installation + "' failed: " + e.getMessage(), e);
        } finally {
            progress.actionCompleted();
        }
    }

    private static boolean isValid(FilePath file, String checksum, long length) {
        try {
            VerificationUtil.checkFile(file, checksum, length);
            return true;
        } catch (IOException | VerificationException e) {
            return false;
        }
    }

    private static void extractNativeLibraries(FilePath resourceFile, ProgramDescriptor.ProgramResource resource)
            throws IOException, VerificationException {
        var directory = ProgramPaths.get().programDataDirectory.resourceDirectory.directoryPathOf("nativelibs")
                .directoryPathOf(PathsUtil.getNativeLibsDirName(resource.relativePath));
        try (var jar = new ZipFile(resourceFile.path().toFile())) {
            for (var library : resource.nativeLibraries) {
                var target = directory.filePathOf(library.path);
                if (!isValid(target, library.checksum, library.length)) {
                    var entry = jar.getEntry(library.path);
                    Files.createDirectories(target.path().getParent());
                    if (entry != null) {
                        Files.copy(jar.getInputStream(entry), target.path(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                VerificationUtil.checkFile(target, library.checksum, library.length);
            }
        }
    }

    private static void download(URL url, Path target, StatusListener listener) throws IOException {
        Files.createDirectories(target.getParent());
        try (InputStream in = url.openStream(); var out = Files.newOutputStream(target)) {
            byte[] buffer = new byte[65536];
            for (int read; (read = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, read);
                if (listener != null) listener.update(read);
            }
        }
    }
}
