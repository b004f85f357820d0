package com.calnolio.lnswmgr_kickstart._ui._missinginfo;

import com.calnolio.lnswmgr_core.Program;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** shows the missing-information dialogs for the kickstarter and hands back their answers */
public final class MissingInfo {

    private MissingInfo() { }

    /** @return server and database as entered, or null if the dialog was canceled */
    @Nullable
    public static String[] askForServer(boolean withDatabase, @NotNull String serverAddress, @NotNull String databaseName) {
        InfoInputDialog.InfoAnswer answer = MissingInfoDialog.createInfoDialog(withDatabase, serverAddress, databaseName).display();
        return answer.isCanceled() ? null : new String[]{answer.getServerAddress(), answer.getDatabaseName()};
    }

    /** @return the chosen program, or null if the dialog was canceled */
    @Nullable
    public static Program chooseProgram(@NotNull List<Program> programs) {
        return MissingInfoDialog.createProgramDialog(programs).display().getProgram();
    }
}
