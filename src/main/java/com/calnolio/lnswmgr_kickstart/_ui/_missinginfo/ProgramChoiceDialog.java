/*
 * Lets the user pick one program from a list of at least two, shown as a scrollable column of
 * radio buttons labelled with the program names. The selection is held in a single nullable
 * property, and the start button is enabled while that property holds a program. Each display
 * synchronizes every button with the property and each hide unsynchronizes them. Because a cancel
 * resets the property to null, a canceled answer carries a null program.
 */
package com.calnolio.lnswmgr_kickstart._ui._missinginfo;

import com.calnolio.lnswmgr_core.Program;
import com.calnolio.lnswmgr_kickstart._ui._styling.KickstartStyleSheet;
import com.calnolio.lnswmgr_ui_shared.styling.SharedStyleSheet;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.object.ObjectProperty;
import ln.base_binding.object.SimpleObjectProperty;
import ln.ui_node.UINode;
import ln.ui_node.UIScrollPane;
import ln.ui_node.control.radiobutton.UIRadioButton;
import ln.ui_node.pane.UIVerticalPane;
import ln.ui_node.styling.TagIdentifiers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static ln.base_data.i18n.UIText.DE;

final class ProgramChoiceDialog extends MissingInfoDialog<ProgramChoiceDialog.ProgramAnswer> {

    /**
     * Preferred height of the list area; when the buttons don't fit, the scroll pane scrolls
     * instead of growing.
     */
    private static final double PREFERRED_HEIGHT = 100;

    //------------------------------------------------------------------------------------------------------------------

    private final ObjectProperty<Program> selectedProgram;
    private final R_ObservableBoolean hasSelection;
    private final UIScrollPane scrollPane;
    private final List<UIRadioButton<Program>> radioButtons;

    ProgramChoiceDialog(@NotNull List<Program> programs) {
        super(DE("Anwendung w\u00e4hlen"), DE("Es wurden mehrere Anwendungen zur gesuchten URI gefunden."), DE("Bitte w\u00e4hlen Sie eine Anwendung:"));

        // Checked only when assertions are enabled.
        assert programs.size() > 1 : "dialog is useless if there are not at least two programs to choose from";

        selectedProgram = new SimpleObjectProperty<>(null);
        // False for the initial null and true once any program is selected.
        hasSelection = selectedProgram.boxedBoolean(Objects::nonNull);
        radioButtons = programs.stream().map(this::createRadioButton).collect(Collectors.toList());
        UIVerticalPane radioPane = UIVerticalPane.create();
        radioPane.addAll(radioButtons.toArray(new UIRadioButton[0]));
        radioPane.addTags(TagIdentifiers.TAG_INNER, KickstartStyleSheet.TAG_AMBIGUOUS_PROGRAM_CONTENT);
        scrollPane = UIScrollPane.create(radioPane);
        scrollPane.propPrefHeight().set(PREFERRED_HEIGHT);

        buildLayout();  //ChoiceDialog initialization is complete, can build UI now
    }

    private UIRadioButton<Program> createRadioButton(@NotNull Program p) {
        // The program's name is the label and the program itself is the button's data, which
        // becomes the selection when synchronized.
        UIRadioButton<Program> btn = UIRadioButton.create(p.getName(), p);
        btn.addTags(SharedStyleSheet.TAG_LIST_RADIO_BUTTON);
        btn.propMaxWidth().set(Double.MAX_VALUE); //grow horizontally
        return btn;
    }

    @Override @NotNull
    protected UINode getInnerContent() {
        return scrollPane;
    }

    @Override @NotNull
    protected R_ObservableBoolean isValid() {
        return hasSelection;
    }

    @Override
    protected void resetConfig() {
        // Runs from hide before deactivate, while the buttons are still synchronized with the
        // property.
        selectedProgram.set(null);
    }

    @Override @NotNull
    protected ProgramAnswer getAnswer() {
        assert wasCanceled()  ||  selectedProgram.get() != null  : "program should only be null when the dialog was canceled";
        // After a confirm, the start button could only have been used with a selection, so the
        // program is non-null. After a cancel, resetConfig has already cleared it.
        return new ProgramAnswer(selectedProgram.get());
    }

    @Override
    protected void activate() {
        // Every button is tied to the same selection property, so picking one of them sets that
        // property to its program.
        radioButtons.forEach(btn -> btn.propData().synchronizeWith(selectedProgram));
    }

    @Override
    protected void deactivate() {
        radioButtons.forEach(btn -> btn.propData().unsynchronize());
    }

    //==================================================================================================================
    //==================================================================================================================

    static final class ProgramAnswer {

        private final Program program;

        ProgramAnswer(@Nullable Program program) {
            this.program = program;
        }

        @Nullable
        Program getProgram() {
            return program;
        }

        /**
         * Derived from the program alone: a null program means the dialog was canceled.
         */
        boolean wasCanceled() {
            return program == null;
        }

        @Override
        public String toString() {
            return "Answer[program=" + (program == null ? "null" : program.getName().stringValue()) + ", wasCanceled=" + wasCanceled() + "]";
        }
    }

}
