// Stand-in for the dankito editor's SetFontNameCommand: a list dialog of font families applied to the selection.
package net.dankito.richtexteditor.android.command;

import android.app.AlertDialog;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.command.ToolbarCommand;

public class SetFontNameCommand extends ToolbarCommand {
    public static final String[] FONT_NAMES = {"sans-serif", "serif", "monospace", "cursive", "casual", "sans-serif-condensed"};

    private AlertDialog dialog;

    public SetFontNameCommand() {
        super(null, "F");
    }

    @Override
    protected void executeCommand(RichTextEditor editor) {
        dialog = new AlertDialog.Builder(editor.getContext())
                .setTitle("Font")
                .setItems(FONT_NAMES, (d, which) -> editor.setFontName(FONT_NAMES[which]))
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
