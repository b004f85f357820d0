// Stand-in for the Software Manager's program descriptor (.ln6), read with Jackson from JSON (fields: README).
package com.calnolio.program;

import com.calnolio.base.misc.CpuArchitecture;
import com.calnolio.base.misc.OperatingSystem;
import com.calnolio.file.FilePath;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.function.Function;

public final class ProgramDescriptor {
    public String programId;
    public String programName;
    public ProgramType programType = ProgramType.OFFLINE;
    public String jdkId;
    public String mainModule;
    public String mainClass;
    public boolean startWithClasspath;
    public DataTransferMethod dataTransferMethod = DataTransferMethod.SYSTEM_PROPERTIES;
    public String dictionaryBundleName = "";
    public int minRamMB;
    public List<String> jdkParameters = List.of();
    public List<InstallationParameter> installationParameters = List.of();
    public List<ProgramResource> programResources = List.of();

    public static ProgramDescriptor read(FilePath file, Function<String, FilePath> resourceLookup) throws IOException {
        return new ObjectMapper().readValue(file.path().toFile(), ProgramDescriptor.class);
    }

    public static final class InstallationParameter {
        public String identifier;
        public String systemPropertyName;
    }

    public static final class ProgramResource {
        public String relativePath;
        public String checksum;
        public long length;
        public boolean addToModulePath = true;
        public OperatingSystem operatingSystem;
        public CpuArchitecture cpuArchitecture;
        public boolean extractNativeLibraries;
        public List<NativeLibrary> nativeLibraries = List.of();

        public boolean isApplicableFor(OperatingSystem os) {
            return operatingSystem == null || operatingSystem == os;
        }

        public boolean isApplicableFor(CpuArchitecture architecture) {
            return cpuArchitecture == null || cpuArchitecture == architecture;
        }
    }

    public static final class NativeLibrary {
        public String path;
        public String checksum;
        public long length;
    }
}
