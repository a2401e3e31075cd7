// Stand-in for the dankito editor's SetFontSizeCommand: a list dialog of the HTML font sizes 1-7 applied to the selection.
package net.dankito.richtexteditor.android.command;

import android.app.AlertDialog;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.command.ToolbarCommand;

public class SetFontSizeCommand extends ToolbarCommand {
    private static final String[] SIZE_NAMES = {"1 (10px)", "2 (13px)", "3 (16px)", "4 (18px)", "5 (24px)", "6 (32px)", "7 (48px)"};

    private AlertDialog dialog;

    public SetFontSizeCommand() {
        super(null, "Aa");
    }

    @Override
    protected void executeCommand(RichTextEditor editor) {
        dialog = new AlertDialog.Builder(editor.getContext())
                .setTitle("Font size")
                .setItems(SIZE_NAMES, (d, which) -> editor.setFontSize(which + 1))
                .create();
        dialog.show();
    }

    @Override
    public boolean handlesBackButtonPress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
