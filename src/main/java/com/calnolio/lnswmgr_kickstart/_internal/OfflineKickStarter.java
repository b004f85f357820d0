/*
 * Starts a program installed offline under the offline program root in the program data directory.
 * createOfflineKickStarter turns an identifier into an install directory, picks the current
 * release directory in it (or the install directory itself for "$update"), finds the single ".ln6"
 * descriptor there, and reads the program type from it. That type then decides whether the program
 * directory sits one or two levels above the descriptor and whether a release directory is
 * reported. The host is read from the installation info on first use and cached.
 */
package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.base.collection.list.RList;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import com.calnolio.file.JdkFileBridge;
import com.calnolio.lnswmgr_core.InstallationInfo;
import com.calnolio.lnswmgr_core.KickStarterAPI;
import com.calnolio.lnswmgr_core.KickStarterException;
import com.calnolio.lnswmgr_core.Program;
import com.calnolio.program.ProgramDescriptor;
import com.calnolio.program.ProgramPaths;
import com.calnolio.program.ProgramType;
import com.calnolio.program.SwReleaseDirectory;

import java.io.IOException;

import ln.base_data.i18n.UIText;
import ln.base_data.text.Text;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class OfflineKickStarter extends AbstractKickStarter {

  private static final Logger LOG = LogManager.getLogger(OfflineKickStarter.class);

  private final FilePath descriptorPath;

  /**
   * Starts as null and is set by readHost; it stays null after a failed read, so a later call
   * tries again.
   */
  private String              host;

  private ProgramType         programType;

  private OfflineKickStarter(@Nullable FilePath programDescriptorFile, RList<String> arguments, ProgramType programType) {
    super(arguments);
    this.descriptorPath = programDescriptorFile;
    this.programType = programType;
  }

  /**
   * Determines whether the parameter references a valid offline installation.
   */
  static boolean isOfflineProgramDirectory(final String offlineProgramIdentifier) {
    try {
      // The identifier is resolved against the offline root, normalised and made absolute; for
      // example, "app" gives the "app" directory under that root. Any I/O error is logged and
      // reported as false.
      final var directoryPath = DirectoryPath
          .of(JdkFileBridge.toJdkPath(ProgramPaths.get().programDataDirectory.offlineProgramRootDirectory).resolve(offlineProgramIdentifier).normalize().toAbsolutePath()
              .toString());
      return Program.isProgramDirectory(directoryPath, ProgramType.OFFLINE)
          || Program.isProgramDirectory(directoryPath, ProgramType.OFFLINE_UPDATABLE_DIRECT);
    } catch (final IOException e) {
      LOG.fatal(e);
      return false;
    }

  }

  /**
   * A OfflineKickStarter is used to start an offline installed program.
   * 
   * @param offlineProgramIdentifier the offline program identifier
   * @param arguments additional program parameters
   * @return a OfflineKickStarter
   * @throws KickStarterException the name of an offline program cannot be converted into a OfflineKickStarter.
   * The installation might be corrupt.
   */
  static KickStarter createOfflineKickStarter(String offlineProgramIdentifier, RList<String> arguments)
      throws KickStarterException {
    try {
      LOG.info("Creating OfflineKickStarter");
      @NotNull
      DirectoryPath installDir = DirectoryPath
          .of(JdkFileBridge.toJdkPath(ProgramPaths.get().programDataDirectory.offlineProgramRootDirectory)
          .resolve(offlineProgramIdentifier).normalize().toAbsolutePath().toString());

      @NotNull
      DirectoryPath offlineSwDir ;
      // "$update" uses the install directory directly; any other identifier needs a current
      // release directory, and a missing one is raised as an IOException that the catch reports as
      // a corrupt installation.
      if(!offlineProgramIdentifier.equals("$update")) {
        var swReleaseDir = KickStarterAPI.findCurrentSwReleaseDir(installDir);
        if (swReleaseDir.isEmpty()) {
          throw new IOException("No ProgramDescriptor directory in '" + installDir + "' found.");
        }
        offlineSwDir= swReleaseDir.get();
      }else{
        offlineSwDir = installDir;
      }

      @Nullable
      var programDescriptorFile = Program.findSingleFile(offlineSwDir, ".ln6");

      LOG.trace("Found program descriptor path: " + programDescriptorFile);

      assert programDescriptorFile != null;

      ProgramDescriptor descriptor = ProgramDescriptor.read(programDescriptorFile, ProgramPaths.get().resourceVerifierLookup());

      // The program type comes from the descriptor just read, and the directory methods below
      // depend on it.
      return new OfflineKickStarter(programDescriptorFile, arguments, descriptor.programType);

    } catch (IOException e) {

      throw new KickStarterException(UIText.textDE("Die Installation '%1' ist korrupt!")
          .param("%1", Text.safeValueOf(offlineProgramIdentifier)).build(), e);
    }
  }

  @Override
  public DirectoryPath getLocalInstallation() {
    return this.getProgramDirectory(this.descriptorPath);
  }

  @Override
  String getInstallationName() {
    return this.getLocalInstallation().name();
  }

  @Override
  @NotNull
  FilePath getProgramDescriptorPath() {
    return this.descriptorPath;
  }

  @Override
  @NotNull
  DirectoryPath getProgramDirectory(FilePath programDescriptorPath) {
    // For both offline types the descriptor lies inside a release directory within the program
    // directory; for example, "<root>/app/<release>/x.ln6" gives "<root>/app". Other types use the
    // descriptor's own directory.
    return this.programType == ProgramType.OFFLINE || this.programType == ProgramType.OFFLINE_UPDATABLE_DIRECT
        ? programDescriptorPath.parent().parent()
        : programDescriptorPath.parent();
  }

  @Override
  @Nullable
  SwReleaseDirectory getSwReleaseDirectory(FilePath programDescriptorPath) {
    // The release directory is named after the folder that holds the descriptor, and is null for
    // non-offline types.
    return this.programType == ProgramType.OFFLINE || this.programType == ProgramType.OFFLINE_UPDATABLE_DIRECT
        ? SwReleaseDirectory.of(programDescriptorPath.parent().name())
        : null;
  }

  @Override
  @NotNull
  String getHost() {
    // Delegates to readHost, so both methods return the same cached value.
    return this.readHost();
  }

  @Override
  @NotNull
  String readHost() {
    if (this.host == null) {
      try {

        // On an IOException the error is logged and the field stays unset.
        this.host = InstallationInfo.fromLocalDirectory(this.getProgramDirectory(this.descriptorPath)).host;

      } catch (IOException e) {
        LOG.error(e.getMessage(), e);
      }
    }
    return this.host;
  }
}
