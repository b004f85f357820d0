package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.file.DirectoryPath;
import com.calnolio.lnswmgr_core.KickStarterException;
import com.calnolio.program.ProgramLaunchConfiguration;

import org.jetbrains.annotations.NotNull;

/**
 * interface to start the program from the commandline
 */
public interface KickStarter {
    /**
     * Creates the ProgramLaunchConfiguration
     */
    @NotNull public ProgramLaunchConfiguration createProgramLaunchConfiguration()
            throws KickStarterException;

    /**
     * Returns the path to the local installation
     *
     * @return With the path, if local installation. Null, if local installations ist not supported.
     * @throws KickStarterException More detailed info in the UIText and the log
     */
    public DirectoryPath getLocalInstallation() throws KickStarterException;

    /**
     * Arguments that are not ment for the Starter. (e.g. program arguments)
     * @return irrelevant Arguments
     */
    public @NotNull String[] getArguments();
}
