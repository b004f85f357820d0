// Stand-in for the maker's CPU architecture detection.
package com.calnolio.base.misc;

public enum CpuArchitecture {
    X86_64, AARCH64;

    public static CpuArchitecture get() {
        String arch = System.getProperty("os.arch");
        return arch.equals("aarch64") || arch.equals("arm64") ? AARCH64 : X86_64;
    }
}
