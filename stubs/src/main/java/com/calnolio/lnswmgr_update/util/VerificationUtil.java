// Stand-in for the update library's resource verification: length and SHA-256 checksum (hex) of a file.
package com.calnolio.lnswmgr_update.util;

import com.calnolio.base.misc.CpuArchitecture;
import com.calnolio.base.misc.OperatingSystem;
import com.calnolio.file.FilePath;
import com.calnolio.program.ProgramDescriptor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class VerificationUtil {
    public static boolean isRequiredResource(ProgramDescriptor descriptor, ProgramDescriptor.ProgramResource resource) {
        return resource.isApplicableFor(OperatingSystem.get()) && resource.isApplicableFor(CpuArchitecture.get());
    }

    public static void checkFile(FilePath file, String checksum, long length) throws IOException, VerificationException {
        if (Files.size(file.path()) != length) {
            throw new VerificationException("The length of '" + file + "' is not " + length + ".");
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (var in = new DigestInputStream(Files.newInputStream(file.path()), digest)) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            String actual = HexFormat.of().formatHex(digest.digest());
            if (!actual.equalsIgnoreCase(checksum)) {
                throw new VerificationException("The checksum of '" + file + "' is " + actual + ", not " + checksum + ".");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
