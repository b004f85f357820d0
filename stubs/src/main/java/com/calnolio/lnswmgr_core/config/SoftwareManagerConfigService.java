// Stand-in for the Software Manager's key store settings, from the configuration file.
package com.calnolio.lnswmgr_core.config;

import com.calnolio.base.misc.Password;
import com.calnolio.file.FilePath;

import java.nio.file.Path;
import java.util.Optional;

public final class SoftwareManagerConfigService {
    public static Optional<FilePath> readKeyStorePath() {
        return Optional.ofNullable(Configuration.get().config.path("keyStorePath").textValue()).map(p -> new FilePath(Path.of(p)));
    }

    public static Optional<Password> readKeyStorePassword() {
        return Optional.ofNullable(Configuration.get().config.path("keyStorePassword").textValue()).map(Password::valueOf);
    }
}
