// Stand-in for the Software Manager's launch configuration builder.
package com.calnolio.program;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;

public final class ProgramLaunchConfigurationBuilder {
    private final ProgramPaths paths;
    private final ProgramLaunchConfiguration config = new ProgramLaunchConfiguration();

    private ProgramLaunchConfigurationBuilder(ProgramPaths paths) {
        this.paths = paths;
    }

    public static ProgramLaunchConfigurationBuilder of(ProgramPaths paths) {
        return new ProgramLaunchConfigurationBuilder(paths);
    }

    public void version(int version) {
        config.version = version;
    }

    public void jdkId(String jdkId) {
        config.jdkId = jdkId;
        config.javaHome = paths.programDirectory.jdkDirectory.directoryPathOf(jdkId);
    }

    public void mainModule(String mainModule) {
        config.mainModule = mainModule;
    }

    public void mainClass(String mainClass) {
        config.mainClass = mainClass;
    }

    public void startWithClasspath(boolean startWithClasspath) {
        config.startWithClasspath = startWithClasspath;
    }

    public void resources(ObjectIterable<FilePath> resources) {
        resources.forEach(config.resources::add);
    }

    public void systemNativeLibraries(String libraryPath) {
        config.systemNativeLibraries = libraryPath;
    }

    public void nativeDirectories(RSet<DirectoryPath> directories) {
        directories.forEach(config.nativeDirectories::add);
    }

    public void jdkParameters(ObjectIterable<String> parameters) {
        parameters.forEach(config.jdkParameters::add);
    }

    public void mainClassArguments(RList<String> arguments) {
        arguments.forEach(config.mainClassArguments::add);
    }

    public void programEnvironment(ProgramEnvironment environment) {
        config.programEnvironment = environment;
    }

    public void programEnvironmentString(String environment) {
        config.programEnvironmentString = environment;
    }

    public ProgramLaunchConfiguration build() {
        return config;
    }
}
