package com.calnolio.lnswmgr_kickstart;

import com.calnolio.base.misc.ProxySettings;
import com.calnolio.base.scotty.Scotty;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.JdkFileBridge;
import com.calnolio.lnswmgr_core.config.Configuration;
import com.calnolio.lnswmgr_core.util.LogUtil;
import com.calnolio.lnswmgr_kickstart._internal.KickStarter;
import com.calnolio.lnswmgr_kickstart._internal.KickStarterFactory;
import com.calnolio.lnswmgr_ui_shared.util.ExceptionDialogUtil;
import com.calnolio.lnswmgr_update.CertificateLegacyHandler;
import com.calnolio.lnswmgr_update.ExecutablePatcher;
import com.calnolio.lnswmgr_update.SecurityAlgorithmsLegacyHandler;
import com.calnolio.lnswmgr_update.UpdateException;
import com.calnolio.lnswmgr_update.UpdateProgramHelper;
import com.calnolio.program.ProgramLaunchConfiguration;
import com.calnolio.program.ProgramPaths;
import com.calnolio.singleinstance.SingleInstance;
import com.calnolio.singleinstance.SingleInstanceManager;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Objects;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

import ln.base_data.i18n.UIText;
import ln.ui_node.window.UIWindow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Launcher entry point. It picks a kickstarter from the arguments, hands off to an already running
 * instance if there is one, applies pending migration steps and prints the launch configuration.
 */
public class Main {
    /**
     * Exit code used after the arguments were handed to another running instance, so no launch
     * happens here.
     */
    public static final int EXIT_WITHOUT_RUN_NO_ERRORS = -42;
    private static final Logger LOG;

    static {
        // Called before the first getLogger so that LOG is created after the logging setup.
        LogUtil.initLogger();
        LOG = LogManager.getLogger(Main.class);
    }

    public static void main(String[] args) {
        try {
            // Makes default-locale formatting and parsing the same on every machine, whatever its
            // locale.
            Locale.setDefault(Locale.ROOT);

            // If there's a headless argument present, make sure the headless toolkit is used before any AWT init
            disableSplashIfRequested(args);

            // apply the lnproxy commandline argument if present
            applyProxyArguments(args);

            KickStarter kickStarter = KickStarterFactory.createKickStarter(args);
            DirectoryPath localInstallation = kickStarter.getLocalInstallation();

            if (localInstallation != null) {
                if (SingleInstanceManager.isSingleInstanceRunning(JdkFileBridge.toJdkPath(localInstallation))) {
                    SingleInstance singleInstance = SingleInstanceManager
                            .initSingleInstance(JdkFileBridge.toJdkPath(localInstallation), LOG::fatal);
                    // A local handle is released again right away. Only a remote instance leads to
                    // handing over and exiting.
                    if (singleInstance.isLocal()) {
                        singleInstance.destroy();
                    } else {
                        // another instance is running: hand the arguments over to it and quit
                        singleInstance.sendNewActivation(kickStarter.getArguments()).get();
                        System.exit(EXIT_WITHOUT_RUN_NO_ERRORS);
                    }
                }
            }

            // Migration step: runs if a patch is available and can be installed without prompt,
            // or if legacy certificate or security settings are required
            if ((ExecutablePatcher.create().isPatchAvailable(ProgramPaths.get().programDirectory.binDirectory) &&
                    UpdateProgramHelper.isAdminInstallationPromptless()) ||
                    CertificateLegacyHandler.isCertificateLegacyRequired(CertificateLegacyHandler.SW_MGR_3_Jdk_Id) ||
                    SecurityAlgorithmsLegacyHandler.isSecurityFileLegacyRequired(CertificateLegacyHandler.SW_MGR_3_Jdk_Id)
            ) {
                // Apply available patch if it could not have been applied in the last update.
                try {
                    LOG.info("Found an available patch that was not applied during the last update, attempting to apply it now.");
                    UpdateProgramHelper.startAdminInstallation();
                    LOG.info("Patch successful.");

                    // Runs only if startAdminInstallation returned without an exception. Failures
                    // are only logged, and the launch continues.
                    SecurityAlgorithmsLegacyHandler.applySecuritySettings();
                } catch (InterruptedException | UpdateException e) {
                    LOG.error("Applying a patch from the last update failed.", e);
                }
            }

            ProgramLaunchConfiguration config = kickStarter.createProgramLaunchConfiguration();

            // only print what will be launched if everything went ok so far
            System.out.println(config.toString(false, true));

        } catch (Throwable e) {
            // Every Throwable, including an Error, ends here and leads to exit code -1.
            LOG.fatal(e.getMessage(), e);

            // only show dialog if running on a desktop...
            if (!GraphicsEnvironment.isHeadless() && e instanceof Exception) {
                // Application.launch builds DialogApplication itself through its no-argument
                // constructor, so the exception is passed through this static field.
                fatalException = (Exception) e;
                // Blocks until the dialog application ends.
                Application.launch(DialogApplication.class);
            }

            // make sure to exit with a non-zero exit code
            System.exit(-1);
        }

        Platform.exit();
    }

    /**
     * applies the {@code lnproxy} commandline argument if present to the global proxy settings
     * of {@link Configuration#get()}
     *
     * @param args the commandline arguments to process
     */
    private static void applyProxyArguments(String[] args) throws IOException {
        for (String arg : args) {
            // A limit of 2 keeps any further '=' in the value, so Base64 padding survives:
            // "lnproxy=YQ==" gives ["lnproxy", "YQ=="].
            final String[] splitByFirstEqualsSign = arg.split("=", 2);

            if (splitByFirstEqualsSign.length != 2 || !"lnproxy".equals(splitByFirstEqualsSign[0])) {
                continue;
            }

            // Invalid Base64 throws IllegalArgumentException, which main's handler treats as
            // fatal. If lnproxy appears more than once, the last one wins.
            byte[] byteArray = Base64.getDecoder().decode(splitByFirstEqualsSign[1]);
            var proxySettings = Scotty.materialize(byteArray, ProxySettings.class);
            Configuration.get().overwriteProxySettings(proxySettings);
        }
    }

    /**
     * Switches AWT to headless mode if the arguments contain any of the relevant "headless" arguments
     * "-nosplash" or "-service".
     *
     * @param args - any arguments to look out for
     */
    private static void disableSplashIfRequested(String[] args) {
        // Null entries are skipped, and the match is exact and case-sensitive.
        if (Arrays.stream(args).filter(Objects::nonNull).anyMatch(a -> a.equals("-nosplash") || a.equals("-service"))) {
            // Must be set before anything queries AWT, because the headless state is fixed once
            // AWT reads it.
            System.setProperty("java.awt.headless", "true");
        }
    }

    public static class DialogApplication extends javafx.application.Application {
        @Override
        public void start(Stage primaryStage) {
            // Closing the dialog ends the JavaFX application, so launch returns and main can exit.
            Platform.setImplicitExit(true);

            ExceptionDialogUtil.show(UIWindow.createDummyWindow(), () -> fatalException, UIText.DE("Fehler"));
        }
    }

    private static Exception fatalException;
}
