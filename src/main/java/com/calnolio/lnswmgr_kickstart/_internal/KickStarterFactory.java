package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.base.collection.JdkCollectionBridge;
import com.calnolio.base.collection.list.IList;
import com.calnolio.lnswmgr_core.KickStarterException;

import java.util.Arrays;

import ln.base_data.i18n.UIText;
import ln.base_data.text.Text;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * static factory for constructing kickstarter.
 */

public class KickStarterFactory {

    /**
     * Creates the correct kickstarter based on the commandline arguments while running a test if the arguments are valid.
     *
     * @param args arguments passed from the commandline
     * @return the correct kickstarter to create the ProgramLaunchConfiguration
     * @throws KickStarterException if the arguments are missing or invalid
     */
    public static @NotNull KickStarter createKickStarter(@NotNull String[] args)
            throws KickStarterException {
        logger.info("Creating KickStarter with arguments: " + Arrays.asList(args));
        // Empty arguments fail with a user-facing message instead of an index error.
        if (args.length == 0) {
            throw new KickStarterException(UIText.DE("Examplesoft wurde ohne die nötigen Parameter aufgerufen. " +
                    "Starten Sie Examplesoft bitte mit Hilfe des Examplesoft.SoftwareManagers oder der dafür vorgesehenen Desktopverknüpfung."));
        }
        // Only the first argument decides the kickstarter, and the primary check wins if both
        // would match. The rest are passed on, so ["x", "a", "b"] passes a and b.
        if (PrimaryKickStarter.isPrimaryProgramArgument(args[0])) {
            return PrimaryKickStarter.createPrimaryKickStarter(args[0],
                    IList.ofAll(JdkCollectionBridge.asYdkObjectIterable(Arrays.asList(args).subList(1, args.length))));
        }
        if (OfflineKickStarter.isOfflineProgramDirectory(args[0])) {
            return OfflineKickStarter.createOfflineKickStarter(args[0],
                    IList.ofAll(JdkCollectionBridge.asYdkObjectIterable(Arrays.asList(args).subList(1, args.length))));
        }

        // if we reached this point, the arguments are really broken...
        throw new KickStarterException(UIText.textDE("Ungültige Argumente: '%s'")
                .param("%s", Text.safeValueOf(args[0]))
                .build()
        );
    }


    private final static Logger logger = LogManager.getLogger(KickStarterFactory.class);
}
