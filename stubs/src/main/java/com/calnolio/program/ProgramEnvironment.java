// Stand-in for the Software Manager's program environment, handed to the started program.
package com.calnolio.program;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.misc.Password;
import com.calnolio.base.misc.ProxySettings;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class ProgramEnvironment {
    public IList<InstallationParameterValue> installationParameterValues;
    public boolean serviceMode;
    public String softwareManagerSwReleaseId;
    public SwReleaseDirectory swReleaseDirectory;
    public FilePath programDescriptorPath;
    public DirectoryPath installationDir;
    public String programId;
    public String programName;
    public String host;
    public String installedHost;
    public ProxySettings hostProxySettings;
    public FilePath dictionaryBundlePath;
    public String defaultLanguageTag;
    public double defaultUIScale;
    public String executionContext;
    public String gotoURIQuery;
    public String gotoURIFragment;
    public FilePath trustStorePath;
    @JsonIgnore
    public Password trustStorePassword;

    public static ProgramEnvironment of(IList<InstallationParameterValue> installationParameterValues, boolean serviceMode,
            String softwareManagerSwReleaseId, SwReleaseDirectory swReleaseDirectory, FilePath programDescriptorPath,
            DirectoryPath installationDir, String programId, String programName, String host, String installedHost,
            ProxySettings hostProxySettings, FilePath dictionaryBundlePath, String defaultLanguageTag, double defaultUIScale,
            String executionContext, String gotoURIQuery, String gotoURIFragment, FilePath trustStorePath,
            Password trustStorePassword) {
        var environment = new ProgramEnvironment();
        environment.installationParameterValues = installationParameterValues;
        environment.serviceMode = serviceMode;
        environment.softwareManagerSwReleaseId = softwareManagerSwReleaseId;
        environment.swReleaseDirectory = swReleaseDirectory;
        environment.programDescriptorPath = programDescriptorPath;
        environment.installationDir = installationDir;
        environment.programId = programId;
        environment.programName = programName;
        environment.host = host;
        environment.installedHost = installedHost;
        environment.hostProxySettings = hostProxySettings;
        environment.dictionaryBundlePath = dictionaryBundlePath;
        environment.defaultLanguageTag = defaultLanguageTag;
        environment.defaultUIScale = defaultUIScale;
        environment.executionContext = executionContext;
        environment.gotoURIQuery = gotoURIQuery;
        environment.gotoURIFragment = gotoURIFragment;
        environment.trustStorePath = trustStorePath;
        environment.trustStorePassword = trustStorePassword;
        return environment;
    }
}
