// Stand-in for the maker's operating system detection.
package com.calnolio.base.misc;

public enum OperatingSystem {
    WINDOWS, MACOS, LINUX;

    public static OperatingSystem get() {
        String name = System.getProperty("os.name").toLowerCase();
        return name.startsWith("win") ? WINDOWS : name.startsWith("mac") ? MACOS : LINUX;
    }
}
