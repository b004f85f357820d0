// Stand-in for the Software Manager's program environment, handed to the started program.
package com.calnolio.program;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.misc.Password;
import com.calnolio.base.misc.ProxySettings;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import com.fasterxml.jackson.annotation.JsonIgnore;

public final class ProgramEnvironment {
    public final IList<InstallationParameterValue> installationParameterValues;
    public final boolean serviceMode;
    public final String softwareManagerSwReleaseId;
    public final SwReleaseDirectory swReleaseDirectory;
    public final FilePath programDescriptorPath;
    public final DirectoryPath installationDir;
    public final String programId;
    public final String programName;
    public final String host;
    public final String installedHost;
    public final ProxySettings hostProxySettings;
    public final FilePath dictionaryBundlePath;
    public final String defaultLanguageTag;
    public final double defaultUIScale;
    public final String executionContext;
    public final String gotoURIQuery;
    public final String gotoURIFragment;
    public final FilePath trustStorePath;
    @JsonIgnore
    public final Password trustStorePassword;

    private ProgramEnvironment(IList<InstallationParameterValue> installationParameterValues, boolean serviceMode,
            String softwareManagerSwReleaseId, SwReleaseDirectory swReleaseDirectory, FilePath programDescriptorPath,
            DirectoryPath installationDir, String programId, String programName, String host, String installedHost,
            ProxySettings hostProxySettings, FilePath dictionaryBundlePath, String defaultLanguageTag, double defaultUIScale,
            String executionContext, String gotoURIQuery, String gotoURIFragment, FilePath trustStorePath,
            Password trustStorePassword) {
        this.installationParameterValues = installationParameterValues;
        this.serviceMode = serviceMode;
        this.softwareManagerSwReleaseId = softwareManagerSwReleaseId;
        this.swReleaseDirectory = swReleaseDirectory;
        this.programDescriptorPath = programDescriptorPath;
        this.installationDir = installationDir;
        this.programId = programId;
        this.programName = programName;
        this.host = host;
        this.installedHost = installedHost;
        this.hostProxySettings = hostProxySettings;
        this.dictionaryBundlePath = dictionaryBundlePath;
        this.defaultLanguageTag = defaultLanguageTag;
        this.defaultUIScale = defaultUIScale;
        this.executionContext = executionContext;
        this.gotoURIQuery = gotoURIQuery;
        this.gotoURIFragment = gotoURIFragment;
        this.trustStorePath = trustStorePath;
        this.trustStorePassword = trustStorePassword;
    }

    public static ProgramEnvironment of(IList<InstallationParameterValue> installationParameterValues, boolean serviceMode,
            String softwareManagerSwReleaseId, SwReleaseDirectory swReleaseDirectory, FilePath programDescriptorPath,
            DirectoryPath installationDir, String programId, String programName, String host, String installedHost,
            ProxySettings hostProxySettings, FilePath dictionaryBundlePath, String defaultLanguageTag, double defaultUIScale,
            String executionContext, String gotoURIQuery, String gotoURIFragment, FilePath trustStorePath,
            Password trustStorePassword) {
        return new ProgramEnvironment(installationParameterValues, serviceMode, softwareManagerSwReleaseId,
                swReleaseDirectory, programDescriptorPath, installationDir, programId, programName, host, installedHost,
                hostProxySettings, dictionaryBundlePath, defaultLanguageTag, defaultUIScale, executionContext, gotoURIQuery,
                gotoURIFragment, trustStorePath, trustStorePassword);
    }
}
