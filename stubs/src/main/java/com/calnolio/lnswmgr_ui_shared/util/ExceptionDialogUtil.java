// Stand-in for the Software Manager's exception dialog (JavaFX Alert); closing it exits JavaFX.
package com.calnolio.lnswmgr_ui_shared.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.function.Supplier;

import com.calnolio.lnswmgr_core.KickStarterException;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.TextArea;

import ln.base_data.i18n.UIText;
import ln.ui_node.window.UIWindow;

public final class ExceptionDialogUtil {
    public static void show(UIWindow owner, Supplier<Exception> exceptionSupplier, UIText title) {
        Exception e = exceptionSupplier.get();
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        Alert alert = new Alert(Alert.AlertType.ERROR, e instanceof KickStarterException k ? k.getUIText().toString() : e.getMessage());
        alert.setTitle(title.toString());
        alert.setHeaderText(null);
        alert.getDialogPane().setExpandableContent(new TextArea(trace.toString()));
        alert.showAndWait();
        Platform.exit();
    }
}
