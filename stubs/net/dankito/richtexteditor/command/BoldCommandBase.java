// Stand-in for the dankito editor's BoldCommandBase: toggles bold on the selection (or for the text typed next).
package net.dankito.richtexteditor.command;

import net.dankito.richtexteditor.Icon;
import net.dankito.richtexteditor.android.RichTextEditor;

public class BoldCommandBase extends ToolbarCommand {

    public BoldCommandBase(Icon icon) {
        super(icon, "B");
    }

    @Override
    protected void executeCommand(RichTextEditor editor) {
        editor.setBold();
    }
}
