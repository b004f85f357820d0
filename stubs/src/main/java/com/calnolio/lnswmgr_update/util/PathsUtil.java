// Stand-in for the update library's path rules: native libraries of a resource go to nativelibs/<file name without extension>.
package com.calnolio.lnswmgr_update.util;

import java.nio.file.Path;

public final class PathsUtil {
    public static String getNativeLibsDirName(String relativePath) {
        String name = Path.of(relativePath).getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
