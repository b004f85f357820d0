package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.base.collection.list.RList;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import com.calnolio.lnswmgr_core.InstallationInfo;
import com.calnolio.lnswmgr_core.KickStarterException;
import com.calnolio.lnswmgr_core.Program;
import com.calnolio.lnswmgr_kickstart.Main;
import com.calnolio.lnswmgr_kickstart._ui._loadingui.LoadingUIProgressAccess;
import com.calnolio.lnswmgr_kickstart._ui._missinginfo.MissingInfo;
import com.calnolio.lnswmgr_update.ProgramUpdater;
import com.calnolio.lnswmgr_update.StatusListener;
import com.calnolio.lnswmgr_update.UpdateException;
import com.calnolio.lnswmgr_update.progress.ProgressAccess;
import com.calnolio.lnswmgr_update.progress.ProgressStep;
import com.calnolio.program.ProgramPaths;
import com.calnolio.program.ProgramType;
import com.calnolio.program.SwReleaseDirectory;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import ln.base_data.i18n.UIText;
import ln.base_data.text.Text;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** starts the online program of a goto URI examplesoft://host[:port]/database[/context][?query][#fragment] */
class PrimaryKickStarter extends AbstractKickStarter {

  private static final Logger LOG = LogManager.getLogger(PrimaryKickStarter.class);

  private static final String SCHEME = "examplesoft://";

  private final DirectoryPath installation;
  private final String server;
  /**
   * The path after the database segment, e.g. "orders/4711" for "/shop/orders/4711"; null when
   * absent or empty.
   */
  private final String executionContext;
  /**
   * Both are taken from the original goto URI in decoded form and are null when the URI has none,
   * even when the dialog changed the server.
   */
  private final String gotoURIQuery;
  private final String gotoURIFragment;
  /**
   * Not final: it starts true only right after a fresh install, and getProgramDescriptorPath sets
   * it after its first successful update.
   */
  private boolean upToDate;

  /**
   * The URI supplies only query and fragment here; host and path parts arrive already parsed,
   * possibly replaced by dialog answers.
   */
  private PrimaryKickStarter(DirectoryPath installation, boolean upToDate, String server, URI uri, String executionContext,
      RList<String> arguments) {
    super(arguments);
    this.installation = installation;
    this.upToDate = upToDate;
    this.server = server;
    this.executionContext = executionContext;
    this.gotoURIQuery = uri.getQuery();
    this.gotoURIFragment = uri.getFragment();
  }

  static boolean isPrimaryProgramArgument(String argument) {
    return argument.regionMatches(true, 0, SCHEME, 0, SCHEME.length());
  }

  static KickStarter createPrimaryKickStarter(String gotoURI, RList<String> arguments) throws KickStarterException {
    LOG.info("Creating PrimaryKickStarter");
    final URI uri;
    try {
      uri = new URI(gotoURI);
    } catch (URISyntaxException e) {
      throw new KickStarterException(UIText.textDE("Ungültige URI: '%s'").param("%s", Text.safeValueOf(gotoURI)).build(), e);
    }
    String server = uri.getHost() == null ? "" : "http://" + uri.getHost() + (uri.getPort() < 0 ? "" : ":" + uri.getPort());
    String[] path = (uri.getPath() == null ? "" : uri.getPath()).replaceFirst("^/", "").split("/", 2);
    String database = path[0];
    String executionContext = path.length > 1 && !path[1].isEmpty() ? path[1] : null;
    // A headless JVM cannot show the dialogs, so an empty or ambiguous match throws there instead
    // of asking.
    boolean headless = GraphicsEnvironment.isHeadless();

    var programs = findPrograms(server, database);
    if (programs.isEmpty()) {
      if (headless) {
        throw new KickStarterException(UIText.textDE("Zur URI '%s' ist keine Anwendung installiert.")
            .param("%s", Text.safeValueOf(gotoURI)).build());
      }
      // The dialog is prefilled with the parsed values and also asks for the database only when
      // the URI gave none.
      String[] answer = MissingInfo.askForServer(database.isEmpty(), server, database);
      if (answer == null) {
        // Cancelling ends the JVM with the no-error exit code rather than throwing.
        System.exit(Main.EXIT_WITHOUT_RUN_NO_ERRORS);
      }
      server = answer[0];
      database = answer[1];
      // A second search with the answered values; matches found here go on to the choice below as
      // if found the first time.
      programs = findPrograms(server, database);
      if (programs.isEmpty()) {
        try {
          DirectoryPath installed = ProgramUpdater.install(server, database, LoadingUIProgressAccess.createForInstallation());
          // Marked up to date because the installation was just fetched, so
          // getProgramDescriptorPath skips the update.
          return new PrimaryKickStarter(installed, true, server, uri, executionContext, arguments);
        } catch (UpdateException e) {
          throw new KickStarterException(UIText.textDE("Die Anwendung konnte nicht von '%s' installiert werden.")
              .param("%s", Text.safeValueOf(server)).build(), e);
        }
      }
    }
    // With exactly one match this one is used with no dialog.
    Program program = programs.get(0);
    if (programs.size() > 1) {
      if (headless) {
        throw new KickStarterException(UIText.textDE("Zur URI '%s' ist mehr als eine Anwendung installiert.")
            .param("%s", Text.safeValueOf(gotoURI)).build());
      }
      program = MissingInfo.chooseProgram(programs);
      if (program == null) {
        System.exit(Main.EXIT_WITHOUT_RUN_NO_ERRORS);
      }
    }
    // Found installations start as not up to date, so the first descriptor lookup contacts the
    // server.
    return new PrimaryKickStarter(program.getInstallationDirectory(), false, server, uri, executionContext, arguments);
  }

  private static List<Program> findPrograms(String server, String database) throws KickStarterException {
    try {
      var matches = new ArrayList<Program>();
      for (Program program : Program.findPrograms(ProgramPaths.get().programDataDirectory.onlineProgramRootDirectory, ProgramType.ONLINE)) {
        var info = InstallationInfo.fromLocalDirectory(program.getInstallationDirectory());
        if (server.replaceAll("/+$", "").equalsIgnoreCase(info.host.replaceAll("/+$", "")) && database.equals(info.database)) {
          matches.add(program);
        }
      }
      return matches;
    } catch (IOException e) {
      throw new KickStarterException(e);
    }
  }

  @Override
  public DirectoryPath getLocalInstallation() {
    return this.installation;
  }

  @Override
  String getInstallationName() {
    return this.installation.name();
  }

  /** brings the installation up to date from its server first */
  @Override
  @NotNull
  FilePath getProgramDescriptorPath() throws KickStarterException {
    // The update runs at most once per instance; if it throws, upToDate stays false and a later
    // call tries again.
    if (!this.upToDate) {
      try {
        // Progress is discarded when headless and otherwise shown in the loading UI.
        ProgramUpdater.update(this.installation, GraphicsEnvironment.isHeadless() ? HEADLESS_PROGRESS : LoadingUIProgressAccess.createForUpdate());
        this.upToDate = true;
      } catch (UpdateException e) {
        throw new KickStarterException(UIText.textDE("Die Installation '%1' konnte nicht aktualisiert werden.")
            .param("%1", Text.safeValueOf(this.installation.name())).build(), e);
      }
    }
    try {
      // A missing descriptor is turned into an IOException so it is reported with the same
      // "korrupt" message as a read failure.
      FilePath descriptor = Program.findSingleFile(this.installation, ".ln6");
      if (descriptor == null) {
        throw new IOException("No ProgramDescriptor in '" + this.installation + "' found.");
      }
      return descriptor;
    } catch (IOException e) {
      throw new KickStarterException(UIText.textDE("Die Installation '%1' ist korrupt!")
          .param("%1", Text.safeValueOf(this.installation.name())).build(), e);
    }
  }

  @Override
  @NotNull
  DirectoryPath getProgramDirectory(FilePath programDescriptorPath) {
    // The program folder is the folder that holds the descriptor.
    return programDescriptorPath.parent();
  }

  @Override
  @Nullable
  SwReleaseDirectory getSwReleaseDirectory(FilePath programDescriptorPath) {
    // This kick starter supplies no release directory.
    return null;
  }

  @Override
  @NotNull
  String getHost() {
    // Returns the server from the URI or dialog, while readHost reads the host recorded on disk.
    return this.server;
  }

  @Override
  @NotNull
  String readHost() {
    try {
      // Any IOException is logged and the URI's server is used instead, so readHost never throws.
      return InstallationInfo.fromLocalDirectory(this.installation).host;
    } catch (IOException e) {
      LOG.error(e.getMessage(), e);
      return this.server;
    }
  }

  @Override
  @Nullable
  String getExecutionContext() {
    return this.executionContext;
  }

  @Override
  @Nullable
  String getGotoURIQuery() {
    return this.gotoURIQuery;
  }

  @Override
  @Nullable
  String getGotoURIFragment() {
    return this.gotoURIFragment;
  }

  /** the updater's progress when there is no display: nothing to show */
  private static final ProgressAccess HEADLESS_PROGRESS = new ProgressAccess() {
    @Override
    public void setProgressStep(ProgressStep progressStep) { }

    @Override
    public StatusListener getDownloadStatusListener() {
      // No download listener is handed out when headless.
      return null;
    }

    @Override
    public void actionCompleted() { }
  };
}
