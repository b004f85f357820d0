/*
 * Frames the dialogs that ask the user for missing information: a headline, a description, inner
 * content supplied by the subclass and a start/cancel button row. Static factories create the two
 * concrete dialogs. A subclass must call buildLayout at the end of its constructor, because
 * buildLayout reads the inner content and creates the start button that display later binds.
 * display clears the confirmed flag, calls the subclass's activate, binds the start button to
 * isValid, shows the dialog and then asks the subclass for its answer. hide resets the subclass
 * input unless the user confirmed, then undoes the binding.
 */
package com.calnolio.lnswmgr_kickstart._ui._missinginfo;

import com.calnolio.lnswmgr_core.Program;
import com.calnolio.lnswmgr_kickstart._ui._styling.KickstartStyleSheet;
import com.calnolio.lnswmgr_ui_shared.styling.SharedStyleSheet;

import java.util.List;
import java.util.function.BooleanSupplier;

import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_data.Data;
import ln.ui_layout.VerticalPaneLayout;
import ln.ui_node.StyleService;
import ln.ui_node.UILayoutUtil;
import ln.ui_node.UINode;
import ln.ui_node.control.UIButton;
import ln.ui_node.control.UILabel;
import ln.ui_node.pane.UIHorizontalPane;
import ln.ui_node.pane.UIVerticalPane;
import ln.ui_node.styling.TagIdentifiers;
import ln.ui_node.window.UIWindow;
import ln.ui_visual.dialog.AbstractConfigDialog;

import org.jetbrains.annotations.NotNull;

import static ln.base_data.i18n.UIText.DE;

/** dialog asking the user for info that could not be found */
abstract class MissingInfoDialog<ANSWER> extends AbstractConfigDialog<ANSWER> {

    private static final double PREFERRED_WIDTH = 550;

    //------------------------------------------------------------------------------------------------------------------

    static InfoInputDialog createInfoDialog(boolean withDatabase, @NotNull String serverAddress, @NotNull String databaseName) {
        return new InfoInputDialog(withDatabase, serverAddress, databaseName);
    }

    static ProgramChoiceDialog createProgramDialog(@NotNull List<Program> programs) {
        return new ProgramChoiceDialog(programs);
    }

    //==================================================================================================================

    private final UIVerticalPane contentPane;

    private final Data description;
    private final Data headline;
    private boolean confirmed = false;
    private UIButton startButton;

    MissingInfoDialog(@NotNull Data title, @NotNull Data headline, @NotNull Data description) {
        //dialog w/o owner
        super(UIWindow.createDummyWindow(), title);

        contentPane = UIVerticalPane.create();
        contentPane.propSubStyleSheet().set(new KickstartStyleSheet(StyleService.get().getUINodeStyleSheetManager().getStyleWorld()));
        contentPane.addTag(KickstartStyleSheet.TAG_MISSING_INFO_ROOT);
        contentPane.propPrefWidth().set(PREFERRED_WIDTH);
        this.description = description;
        this.headline = headline;
        // Stays null until buildLayout runs; bindStartEnabled and unbindStartEnabled both
        // dereference it.
        this.startButton = null;
    }

    @Override
    public final UINode getContent() {
        return contentPane;
    }

    @Override @NotNull
    public final ANSWER display() {
        // Cleared on every display, so a confirmation from an earlier showing does not carry over.
        confirmed = false;

        bindStartEnabled();

        //show dialog and wait
        super.display();

        //transform
        return getAnswer();
    }

    @NotNull
    protected abstract ANSWER getAnswer();

    /**
     * The subclass hook runs first; after that, the start button is enabled exactly while isValid
     * is true.
     */
    private void bindStartEnabled() {
        activate();
        startButton.propEnableFlag().bindTo(isValid());
    }

    protected abstract void activate();

    @Override
    public final void hide() {
        // Only a cancel or a window close reaches this point unconfirmed. The reset happens before
        // unbinding, so the subclass clears its input while its activate-time hooks are still in
        // place.
        if (!confirmed) {
            resetConfig();
        }

        unbindStartEnabled();
        super.hide();
    }

    private void unbindStartEnabled() {
        deactivate();
        startButton.propEnableFlag().unbind();
    }

    protected abstract void deactivate();

    final void buildLayout() {
        contentPane.addAll(
            createHeadline(),
            UILabel.create(description),
            getInnerContent(),
            createControlButtons()
        );

        // getInnerContent is called a second time here, so a subclass must return the same node
        // each time. That node then takes any extra vertical space.
        VerticalPaneLayout.setVGrow(getInnerContent().getLayoutPropertiesStore(), true);
    }

    private UILabel createHeadline() {
        UILabel headline = UILabel.create(this.headline);
        headline.addTag(TagIdentifiers.TAG_HEADLINE);
        return headline;
    }

    @NotNull
    protected abstract UINode getInnerContent();

    @NotNull
    private UIHorizontalPane createControlButtons() {
        UIButton cancelButton = UIButton.create(DE("Abbrechen"), e -> cancel());

        // Kept in a field because display binds its enabled flag to isValid.
        startButton = UIButton.create(DE("Starten"), e -> confirm());
        startButton.addTag(TagIdentifiers.TAG_PRIMARY);

        UIHorizontalPane buttonPane = UILayoutUtil.asRow(startButton, cancelButton);
        buttonPane.addTags(SharedStyleSheet.TAG_DIALOG_BUTTON_PANE);
        return buttonPane;
    }

    @NotNull
    protected abstract R_ObservableBoolean isValid();

    //------------------------------------------------------------------------------------------------------------------

    private void cancel() {
        hide();
    }

    //captures X button and Alt-F4
    public BooleanSupplier onClose() {
        // Closing the window goes through cancel, so it resets the input and unbinds just as the
        // cancel button does.
        return () -> {
            cancel();
            return false;
        };
    }

    protected abstract void resetConfig();

    final boolean wasCanceled() {
        // True after the cancel button and after a window close.
        return !confirmed;
    }

    //------------------------------------------------------------------------------------------------------------------

    private void confirm() {
        confirmed = true;
        // confirmed is set before hide so that hide skips resetConfig and the entered input
        // survives for getAnswer.
        hide();
    }
}
