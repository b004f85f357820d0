/*
 * Asks the user for a server address and, optionally, a database name, with both inputs prefilled
 * from the values passed in. The constructor lays the inputs out in a grid, builds a validity
 * binding over both field values and then calls the base dialog's buildLayout. The base dialog
 * enables its start button only while that binding is true. On a cancel the base dialog runs
 * resetConfig before the answer is read, so getAnswer returns the original constructor values
 * together with the canceled flag.
 */
package com.calnolio.lnswmgr_kickstart._ui._missinginfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import ln.base_binding.bool.AbstractBooleanBinding;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.notnull.NotNullProperty;
import ln.base_data.text.Text;
import ln.ui_node.UINode;
import ln.ui_node.control.UIInputField;
import ln.ui_node.control.UILabel;
import ln.ui_node.pane.UIGridPane;
import ln.ui_node.styling.TagIdentifiers;

import org.jetbrains.annotations.NotNull;

import static ln.base_data.i18n.UIText.DE;
import static ln.base_data.i18n.UIText.iif;

final class InfoInputDialog extends MissingInfoDialog<InfoInputDialog.InfoAnswer> {

    private final R_ObservableBoolean validity;
    private final UIInputField<Text> serverField;
    private final UIInputField<Text> databaseField;
    private final UIGridPane grid;
    private final Runnable resetAction;
    private int nextRow;

    InfoInputDialog(boolean withDatabase, @NotNull String serverAddress, @NotNull String databaseName) {
        // The description asks for several missing pieces of information when the database row
        // will be shown, and for a single one when it will not.
        super(DE("Informationen hinzuf\u00fcgen"), DE("Es wurden keine Anwendungen zur gesuchten URI gefunden."), iif(withDatabase).thenDE("Bitte erg\u00e4nzen Sie die fehlenden Informationen:").otherwise("Bitte erg\u00e4nzen Sie die fehlende Information:").build());

        serverField = UIInputField.create(Text.valueOf(serverAddress));
        serverField.propPromptText().set(DE("z. B. http://localhost:80"));
        serverField.propIsCommittingEveryKeystroke().set(true);
        databaseField = UIInputField.create(Text.valueOf(databaseName));
        databaseField.propIsCommittingEveryKeystroke().set(true);
        grid = UIGridPane.create();
        grid.addTag(TagIdentifiers.TAG_INNER);

        // Rows are appended top to bottom and addRow advances this counter, so the server row is
        // always row 0 and the database row, when present, is row 1.
        nextRow = 0;
        addRow(new FieldRow(serverAddress, List.of(UILabel.create(DE("Server:")), serverField)));
        // When withDatabase is false the database field is never placed in the grid, but it is
        // still created and still read by the validity binding and by getAnswer.
        if (withDatabase)
            addRow(new FieldRow(databaseName, List.of(UILabel.create(DE("Datenbank:")), databaseField)));

        validity = new UrlValidityBinding(serverField.propValue(), databaseField.propValue());
        // Puts both fields back to the strings the constructor received; the two keys are distinct
        // field objects, so Map.of accepts them.
        resetAction = () -> Map.of(
                serverField, serverAddress,
                databaseField, databaseName
        ).forEach((field, value) -> field.propValue().set(Text.valueOf(value)));

        // This call must come last, because buildLayout asks getInnerContent for the grid, which
        // is only assigned above.
        buildLayout();  //initialization is complete, can build UI now
    }

    /**
     * Places the row's cells left to right in columns 0, 1 and so on of the current row and then
     * moves to the next row. A label plus a field fills columns 0 and 1.
     */
    private void addRow(@NotNull FieldRow row) {
        int col = 0;
        for (UINode node : row.cells)
            grid.add(nextRow, col++, node);
        ++nextRow;
    }

    @Override @NotNull
    protected UINode getInnerContent() {
        return grid;
    }

    @Override @NotNull
    protected R_ObservableBoolean isValid() {
        return validity;
    }

    @Override
    protected void resetConfig() {
        resetAction.run();
    }

    @Override @NotNull
    protected InfoAnswer getAnswer() {
        return new InfoAnswer(serverField.propValue().get().stringValue(), databaseField.propValue().get().stringValue(), wasCanceled());
    }

    /**
     * There is nothing to attach on each display, because the validity binding is created once in
     * the constructor.
     */
    @Override
    protected void activate() { }

    @Override
    protected void deactivate() { }

    //==================================================================================================================
    //==================================================================================================================

    static final class InfoAnswer {

        /**
         * Holds the result of one display. The strings come straight from the fields, and canceled
         * is true unless the start button was used.
         */
        private final String serverAddress;
        private final String databaseName;
        private final boolean canceled;

        InfoAnswer(@NotNull String serverAddress, @NotNull String databaseName, boolean canceled) {
            this.serverAddress = serverAddress;
            this.databaseName = databaseName;
            this.canceled = canceled;
        }

        @NotNull
        String getServerAddress() {
            return serverAddress;
        }

        @NotNull
        String getDatabaseName() {
            return databaseName;
        }

        boolean isCanceled() {
            return canceled;
        }

        @Override
        public String toString() {
            return "Answer[" +
                    "serverAddressInput=" + serverAddress +
                    ", databaseNameInput=" + databaseName +
                    ", wasCanceled=" + canceled +
                    ']';
        }
    }

    //==================================================================================================================

    private static class FieldRow {

        final String value;
        final List<UINode> cells;

        FieldRow(String value, List<UINode> cells) {
            this.value = value;
            this.cells = cells;
        }
    }

    //==================================================================================================================

    private static class UrlValidityBinding extends AbstractBooleanBinding {

        /**
         * The server property becomes argument 0 and the database property argument 1, which
         * matches the indexes that compute reads.
         */
        UrlValidityBinding(@NotNull NotNullProperty<Text> serverProperty, @NotNull NotNullProperty<Text> databaseProperty) {
            super(serverProperty, databaseProperty);
        }

        @Override
        protected boolean compute() {
            Text server = (Text) getArgAsObject(0);
            Text database = (Text) getArgAsObject(1);
            return Stream.of(server, database).map(Text::stringValue).noneMatch(String::isBlank)
                    && isValidUrl(server);
        }

        private static boolean isValidUrl(@NotNull Text server) {
            // Only whether the constructor throws matters; the URL object itself is discarded.
            try {
                //noinspection ResultOfObjectAllocationIgnored
                new URL(server.stringValue());
                return true;
            } catch (MalformedURLException e) {
                return false;
            }
        }

    }
}
