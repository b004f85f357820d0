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

    private void set(String name, Object value) {
        config.json.set(name, ProgramLaunchConfiguration.MAPPER.valueToTree(value));
    }

    private void add(String name, Iterable<?> values) {
        values.forEach(value -> config.json.withArray(name).add(ProgramLaunchConfiguration.MAPPER.valueToTree(value)));
    }

    public void version(int version) {
        set("version", version);
    }

    public void jdkId(String jdkId) {
        set("jdkId", jdkId);
        set("javaHome", paths.programDirectory.jdkDirectory.directoryPathOf(jdkId));
    }

    public void mainModule(String mainModule) {
        set("mainModule", mainModule);
    }

    public void mainClass(String mainClass) {
        set("mainClass", mainClass);
    }

    public void startWithClasspath(boolean startWithClasspath) {
        set("startWithClasspath", startWithClasspath);
    }

    public void resources(ObjectIterable<FilePath> resources) {
        add("resources", resources);
    }

    public void systemNativeLibraries(String libraryPath) {
        set("systemNativeLibraries", libraryPath);
    }

    public void nativeDirectories(RSet<DirectoryPath> directories) {
        add("nativeDirectories", directories);
    }

    public void jdkParameters(ObjectIterable<String> parameters) {
        add("jdkParameters", parameters);
    }

    public void mainClassArguments(RList<String> arguments) {
        add("mainClassArguments", arguments);
    }

    public void programEnvironment(ProgramEnvironment environment) {
        set("programEnvironment", environment);
    }

    public void programEnvironmentString(String environment) {
        set("programEnvironmentString", environment);
    }

    public ProgramLaunchConfiguration build() {
        return config;
    }
}
