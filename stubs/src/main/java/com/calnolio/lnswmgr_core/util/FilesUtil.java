// Stand-in for the Software Manager's file helpers.
package com.calnolio.lnswmgr_core.util;

import java.net.URL;

import ln.base_data.other.Image;

public final class FilesUtil {
    public static Image loadImage(URL url, int width, int height) {
        return new Image(new javafx.scene.image.Image(url.toExternalForm(), width, height, true, true));
    }
}
