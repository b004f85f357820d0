// Stand-in for the Software Manager's progress sequence: steps with labels and equal shares.
package com.calnolio.lnswmgr_ui_shared.progress;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import com.calnolio.lnswmgr_update.progress.ProgressStep;

import javafx.application.Platform;

import ln.base_binding.notnull.NotNullProperty;
import ln.base_binding.object.ObjectProperty;
import ln.base_data.i18n.UIText;
import ln.base_data.text.Text;
import ln.ui_node.control.progress.BackgroundTask;

public final class ProgressSequence {
    private final List<ProgressStep> steps;
    private ObjectProperty<BackgroundTask<?>> viewTask;
    private Supplier<NotNullProperty<Text>> statusInfo;
    private int index = -1;

    ProgressSequence(ProgressStep... steps) {
        this.steps = Arrays.asList(steps);
    }

    public void setViewTaskProperty(ObjectProperty<BackgroundTask<?>> viewTask, Supplier<NotNullProperty<Text>> statusInfo) {
        this.viewTask = viewTask;
        this.statusInfo = statusInfo;
    }

    public void setBackgroundTask(BackgroundTask<?> task) {
        viewTask.set(task);
    }

    public void setProgressStep(ProgressStep step) {
        index = steps.indexOf(step);
        NotNullProperty<Text> info = statusInfo == null ? null : statusInfo.get();
        if (index >= 0 && info != null) {
            Text label = Text.valueOf(UIText.DE(switch (step) {
                case CONNECT -> "Verbindung zum Server wird aufgebaut \u2026";
                case CREATE_INSTALLATION -> "Installation wird angelegt \u2026";
                case DOWNLOAD -> "Dateien werden heruntergeladen \u2026";
                case VERIFY -> "Dateien werden gepr\u00fcft \u2026";
            }).toString());
            Platform.runLater(() -> info.set(label));
            setStepFraction(0);
        }
    }

    void setStepFraction(double fraction) {
        if (index >= 0 && viewTask.get() != null) {
            viewTask.get().setPercentage((int) ((index + fraction) * 100 / steps.size()));
        }
    }
}
