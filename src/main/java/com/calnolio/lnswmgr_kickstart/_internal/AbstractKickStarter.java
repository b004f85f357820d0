/*
 * Builds the launch configuration for a program described by a descriptor file, while subclasses
 * supply the descriptor path, the program and release directories, and the host.
 * createProgramLaunchConfiguration works in a fixed order: it reads the descriptor, writes RAM
 * settings, and loads installation parameters from the program directory. It then builds a
 * ProgramEnvironment, verifies resources and native libraries, and passes all of it into a
 * ProgramLaunchConfigurationBuilder. Resources and native libraries are looked up first under the
 * program directory; when a file is absent there, the copy under the program data directory is
 * used, but only after its checksum and length are checked. The stored argument list feeds both
 * the launch configuration and getArguments.
 */
package com.calnolio.lnswmgr_kickstart._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.misc.CpuArchitecture;
import com.calnolio.base.misc.OperatingSystem;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import com.calnolio.lnswmgr_core.KickStarterAPI;
import com.calnolio.lnswmgr_core.KickStarterException;
import com.calnolio.lnswmgr_core.config.Configuration;
import com.calnolio.lnswmgr_core.config.CustomJDKParameters;
import com.calnolio.lnswmgr_core.config.RAMConfig;
import com.calnolio.lnswmgr_core.config.SoftwareManagerConfigService;
import com.calnolio.lnswmgr_kickstart._internal._dto.ProgramEnvironmentDTO;
import com.calnolio.lnswmgr_update.util.PathsUtil;
import com.calnolio.lnswmgr_update.util.UpdateUtil;
import com.calnolio.lnswmgr_update.util.VerificationException;
import com.calnolio.lnswmgr_update.util.VerificationUtil;
import com.calnolio.program.DataTransferMethod;
import com.calnolio.program.InstallationParameterValue;
import com.calnolio.program.JdkParameter;
import com.calnolio.program.ProgramDescriptor;
import com.calnolio.program.ProgramEnvironment;
import com.calnolio.program.ProgramLaunchConfiguration;
import com.calnolio.program.ProgramLaunchConfigurationBuilder;
import com.calnolio.program.ProgramPaths;
import com.calnolio.program.SwReleaseDirectory;

import java.io.IOException;
import java.util.HashMap;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.text.Text;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class AbstractKickStarter implements KickStarter {

  private static final Logger LOG = LogManager.getLogger(AbstractKickStarter.class);

  /**
   * Filled once in the constructor, then shared: it becomes the main-class arguments and the tail
   * of getArguments.
   */
  private final WList<String> programArguments = WList.of();

  /**
   * Captured once per instance and used to decide which resources are applicable, both for the
   * module path and for native-library extraction.
   */
  private final OperatingSystem operatingSystem = OperatingSystem.get();
  private final CpuArchitecture cpuArchitecture = CpuArchitecture.get();

  private final boolean serviceMode;

  AbstractKickStarter(@NotNull RList<String> arguments) {
    this.programArguments.injectAll(arguments);
    // Service mode is decided once here from the "-service" flag and later goes into the
    // ProgramEnvironment.
    this.serviceMode = this.programArguments.absentReturningWasPresent("-service");
  }

  @Override
  @NotNull
  public final ProgramLaunchConfiguration createProgramLaunchConfiguration() throws KickStarterException {
    var descriptorPath = this.getProgramDescriptorPath();
    LOG.info(String.format("Found ProgramDescriptor at: '%s'", descriptorPath.toString()));
    // The descriptor is read before anything else so that every later step works from the same
    // descriptor object.
    var programDescriptor = this.readProgramDescriptor(descriptorPath);
    LOG.info("Refreshing RamSettings...");
    // Runs ahead of the JDK-parameter reading further down; RAMConfig errors are turned into
    // KickStarterException here.
    applyRamSettings(programDescriptor, descriptorPath);
    LOG.info("Creating InvocationConfig...");
    final var builder = ProgramLaunchConfigurationBuilder.of(ProgramPaths.get());
    // The scale handed to the ProgramEnvironment is fixed at 1.0 and is not read from
    // configuration.
    final double programDefaultScale = 1.0;

    final var programDirectory = this.getProgramDirectory(descriptorPath);
    // A blank dictionary bundle name falls back to "unknown.locale", so the resource path always
    // ends in a file name; for example, a blank name gives the data resource directory's
    // "unknown.locale" file.
    final var resourceString =
        programDescriptor.dictionaryBundleName.isBlank() ? "unknown.locale" : programDescriptor.dictionaryBundleName;

    final var resourceDirectoryPath =
        ProgramPaths.get().programDataDirectory.resourceDirectory.filePathOf(resourceString);
    final IListBuilder<InstallationParameterValue> installationParameters = IListBuilder.of();

    IListBuilder<String> configurationParameters = IListBuilder.of();
    // Fills both builders in one pass: installation parameters go into the environment below, and
    // the "-D" options are added to the JDK parameters near the end.
    loadInstallationParameters(programDirectory, installationParameters, configurationParameters, programDescriptor);

    // Must come after loadInstallationParameters because it takes the built parameter list;
    // keystore path and password are null when the configuration service has none.
    ProgramEnvironment environment = ProgramEnvironment.of(installationParameters.build(), this.serviceMode,
        UpdateUtil.getCurrentVersion(), getSwReleaseDirectory(descriptorPath), descriptorPath, programDirectory,
        programDescriptor.programId, programDescriptor.programName, getHost(), readHost(),
        Configuration.get().getProxySettings(), resourceDirectoryPath, Configuration.get().getLanguageTag(),
        programDefaultScale, getExecutionContext(), getGotoURIQuery(), getGotoURIFragment(),
        SoftwareManagerConfigService.readKeyStorePath().orElse(null),
        SoftwareManagerConfigService.readKeyStorePassword().orElse(null));
    builder.version(2);
    builder.jdkId(programDescriptor.jdkId);
    builder.mainClass(programDescriptor.mainClass);
    builder.programEnvironment(environment);
    builder.resources(this.collectProgramResources(programDescriptor));
    builder.mainModule(programDescriptor.mainModule);
    builder.startWithClasspath(programDescriptor.startWithClasspath);
    // The library-path settings are only set when at least one native library directory was found;
    // the JVM's current java.library.path is forwarded only if it is non-empty.
    var nativeLibDirectories = this.collectNativeLibraryDirectories(programDescriptor);
    if (!nativeLibDirectories.isEmpty()) {
      String libPaths = System.getProperty("java.library.path", "");
      if (!libPaths.isEmpty()) {
        builder.systemNativeLibraries(libPaths);
      }
      builder.nativeDirectories(nativeLibDirectories);
    }
    // Adds the custom JDK parameters of the program.
    final var jdkSettings = getJdkParameters(descriptorPath);
    final var jdkParameters = CustomJDKParameters.readJdkParameters(programDescriptor, jdkSettings);
    // The custom JDK parameters are followed by a java.security.properties option that points at
    // the java.security file in the program's JDK directory.
    builder.jdkParameters(jdkParameters.followedBy("-Djava.security.properties="
        + ProgramPaths.get().programDirectory.jdkDirectory.filePathOf("java.security")));

    // The environment is additionally serialised to JSON only for programs using the JSON data
    // transfer method.
    if (programDescriptor.dataTransferMethod == DataTransferMethod.JSON) {
      builder.programEnvironmentString(ProgramEnvironmentDTO.of(environment).toJson());
    }
    // Adds system properties from the installation parameters
    builder.jdkParameters(configurationParameters);
    builder.mainClassArguments(this.programArguments);

    return builder.build();
  }

  /**
   * @return the command-line argument array for the program.
   */
  @Override
  @NotNull
  public final String[] getArguments() {
    // The installation name comes first, then the stored arguments; for example, name "app" and
    // arguments ["-x"] give ["app", "-x"].
    var nativeProgramArguments = WList.of();
    nativeProgramArguments.inject(this.getInstallationName());
    nativeProgramArguments.injectAll(this.programArguments);

    return nativeProgramArguments.toArray(String.class);
  }

  /**
   * Returns the same list object that is used for the launch configuration's main-class arguments.
   */
  RList<String> getArgumentList() {
    return this.programArguments;
  }

  abstract String getInstallationName();

  /**
   * @return the path of the program descriptor
   * @throws KickStarterException iff the descriptor path could not be determined.
   */
  @NotNull
  abstract FilePath getProgramDescriptorPath() throws KickStarterException;

  @NotNull
  abstract DirectoryPath getProgramDirectory(FilePath programDescriptorPath);

  @Nullable
  abstract SwReleaseDirectory getSwReleaseDirectory(FilePath programDescriptorPath);

  @NotNull
  ObjectIterable<JdkParameter> getJdkParameters(@NotNull FilePath programDescriptorPath) {
    return CustomJDKParameters.readParameters(programDescriptorPath);
  }

  /**
   * Returns the specified host to which the program will connect.
   * 
   * @return the specified host string
   */
  @NotNull
  abstract String getHost();

  @NotNull
  abstract String readHost();

  /**
   * Returns null by default; subclasses may override this and the two goto methods to fill the
   * matching environment fields.
   */
  @Nullable
  String getExecutionContext() {
    return null;
  }

  @Nullable
  String getGotoURIQuery() {
    return null;
  }

  @Nullable
  String getGotoURIFragment() {
    return null;
  }

  /**
   * Verifies and collects the program resources.
   * 
   * @param programDescriptor the program descriptor
   * @return the list of program resources that are added to the module path.
   * @throws KickStarterException iff a program resource failed verification.
   */
  @NotNull
  private ObjectIterable<FilePath> collectProgramResources(@NotNull ProgramDescriptor programDescriptor)
      throws KickStarterException {
    try {

      LOG.info("Verifying program resources...");

      WList<FilePath> programAddResources = WList.of();

      // Only resources that VerificationUtil reports as required are looked at. A file found in
      // the program resource directory is used without a check, while a fallback file from the
      // data directory must pass checkFile first. Any failure aborts the whole launch as a
      // KickStarterException.
      var it = programDescriptor.programResources.iterator();
      while (it.hasNext()) {
        final var programResource = it.next();

        if (VerificationUtil.isRequiredResource(programDescriptor, programResource)) {

          LOG.trace(String.format("Verifying program resource '%s' addToModulePath='%s' os='%s' architecture='%s'",
              programResource.relativePath, programResource.addToModulePath,
              programResource.operatingSystem == null ? "all" : programResource.operatingSystem,
              programResource.cpuArchitecture == null ? "all" : programResource.cpuArchitecture));

          @NotNull
          FilePath programResourceFile =
              ProgramPaths.get().programDirectory.resourceDirectory.filePathOf(programResource.relativePath);

          if (!programResourceFile.exists()) {

            programResourceFile = ProgramPaths.get().programDataDirectory.resourceDirectory
                .filePathOf(programResource.relativePath);

            VerificationUtil.checkFile(programResourceFile, programResource.checksum, programResource.length);
          }

          // Verification happens for every required resource, but only those applicable to this OS
          // and CPU and flagged addToModulePath end up in the returned list.
          if (programResource.isApplicableFor(this.operatingSystem) && programResource.isApplicableFor(this.cpuArchitecture)
              && programResource.addToModulePath)
            programAddResources.inject(programResourceFile);
        }

      }

      return programAddResources;
    } catch (IOException | VerificationException e) {
      throw new KickStarterException(e);
    }
  }

  /**
   * Collects the directories holding native libraries of resources that match this OS and CPU and
   * are flagged extractNativeLibraries. Each library is looked up under "nativelibs/<dir name from
   * PathsUtil>" in the program resource directory, and otherwise in the data resource directory
   * after a checksum and length check. Unlike collectProgramResources, this method does not
   * consult isRequiredResource.
   */
  private RSet<DirectoryPath> collectNativeLibraryDirectories(@NotNull ProgramDescriptor programDescriptor)
      throws KickStarterException {
    LOG.info("Verifying native libs...");

    @NotNull
    DirectoryPath nativeLibsDirectory =
        ProgramPaths.get().programDirectory.resourceDirectory.directoryPathOf("nativelibs");
    @NotNull
    DirectoryPath nativeLibsDataDirectory =
        ProgramPaths.get().programDataDirectory.resourceDirectory.directoryPathOf("nativelibs");

    var nativeLibDirectories = WSet.<DirectoryPath>of();

    var it = programDescriptor.programResources.iterator();

    while (it.hasNext()) {
      final var programResource = it.next();

      if (programResource.isApplicableFor(this.operatingSystem) && programResource.isApplicableFor(this.cpuArchitecture)
          && programResource.extractNativeLibraries) {
        @NotNull
        final var relativePath = programResource.relativePath;
        LOG.trace(String.format("Verifying native libs from program resource '%s'", relativePath));
        final var nativeLibsDirName = PathsUtil.getNativeLibsDirName(relativePath);
        @NotNull
        final var programNativeLibraryDir = nativeLibsDirectory.directoryPathOf(nativeLibsDirName);
        @NotNull
        final var dataNativeLibraryDir = nativeLibsDataDirectory.directoryPathOf(nativeLibsDirName);

        final var nativeLibIterator = programResource.nativeLibraries.iterator();
        while (nativeLibIterator.hasNext()) {

          final var nativeLibItem = nativeLibIterator.next();

          LOG.trace(String.format(" Verifying native lib '%s'", nativeLibItem.path));
          try {
            @NotNull
            FilePath nativeLibFile = programNativeLibraryDir.filePathOf(nativeLibItem.path);

            if (!nativeLibFile.exists()) {
              nativeLibFile = dataNativeLibraryDir.filePathOf(nativeLibItem.path);

              VerificationUtil.checkFile(nativeLibFile, nativeLibItem.checksum, nativeLibItem.length);
            }

            // Only the library's parent directory is kept, and the set merges duplicates, so
            // several libraries in one folder yield one entry.
            nativeLibDirectories.present(nativeLibFile.parent());
          } catch (IOException | VerificationException e) {
            throw new KickStarterException(e);
          }
        }
      }
    }

    return nativeLibDirectories;
  }

  @NotNull
  private ProgramDescriptor readProgramDescriptor(@NotNull FilePath programDescriptorFile) throws KickStarterException {
    try {

      // Resources named in the descriptor are checked through the lookup from ProgramPaths; a read
      // failure becomes a KickStarterException with a localised message naming the file.
      return ProgramDescriptor.read(programDescriptorFile, ProgramPaths.get().resourceVerifierLookup());
    } catch (IOException e) {

      throw new KickStarterException(
          UIText.textDE("Der Programmdeskriptor '%s' konnte nicht gelesen werden.")
              .param("%s", Text.safeValueOf(programDescriptorFile.toString())).build(),
          e);
    }
  }

  /**
   * Builds a map from identifier to system property name out of the descriptor, then walks the
   * parameters stored in the install directory. Each value is kept as its display string for JSON
   * programs and as its encoded form otherwise. A "-D" option is produced only when the descriptor
   * maps the identifier to a non-null property name, and that option always uses the display
   * string.
   */
  private static void loadInstallationParameters(@NotNull DirectoryPath installDirectory,
      @NotNull IListBuilder<InstallationParameterValue> programInstallationParameters,
      @NotNull IListBuilder<String> configurationParameterValues, @NotNull ProgramDescriptor programDescriptor)
      throws KickStarterException {
    try {

      LOG.info("Loading installation parameters from install dir: " + installDirectory);

      final var installationParameters = KickStarterAPI.loadProgramArgumentsFile(installDirectory);
      LOG.trace(String.format("Found %s installation parameters", installationParameters.size()));

      var descriptorSystemProperties = new HashMap<String, String>();

      programDescriptor.installationParameters.forEach((ip) -> {
        // If the descriptor lists an identifier twice, the later entry's property name replaces
        // the earlier one.
        descriptorSystemProperties.put(ip.identifier, ip.systemPropertyName);
      });

      for (var it = installationParameters.entrySet().iterator(); it.hasNext();) {
        var entry = it.next();
        var identifier = entry.getKey();
        String plainParameterValue = entry.getValue().encodeObject();
        String parameterValue = DisplayDataFormatContextManager.toDisplayString(entry.getValue());
        LOG.trace(String.format("Adding installation parameter. identifier = '%s' value = '%s'", identifier,
            plainParameterValue));

        if (programDescriptor.dataTransferMethod == DataTransferMethod.JSON)
          programInstallationParameters.inject(InstallationParameterValue.of(identifier, parameterValue));
        else
          programInstallationParameters.inject(InstallationParameterValue.of(identifier, plainParameterValue));

        // The null check means an identifier mapped to no property name adds no "-D" option; for
        // example, "port" mapped to "app.port" yields "-Dapp.port=" followed by the display string
        // of its value.
        if (descriptorSystemProperties.containsKey(identifier) && descriptorSystemProperties.get(identifier) != null) {
          configurationParameterValues
              .inject("-D" + descriptorSystemProperties.get(identifier) + "=" + parameterValue);
        }
      }

    } catch (IOException e) {
      throw new KickStarterException(e);
    }
  }

  private static void applyRamSettings(ProgramDescriptor programDescriptor, FilePath programDescriptorPath)
      throws KickStarterException {
    try {

      // RAMConfig failures keep their own UI text in the KickStarterException, while plain I/O
      // errors are only wrapped.
      new RAMConfig(programDescriptor, programDescriptorPath).writeRAMSettingsToJDKParameters();
    } catch (RAMConfig.RAMConfigException e) {

      throw new KickStarterException(e.getUIText(), e);
    } catch (IOException e) {

      throw new KickStarterException(e);
    }
  }

}
