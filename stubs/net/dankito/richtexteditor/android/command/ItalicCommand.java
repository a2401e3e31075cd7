// Stand-in for the dankito editor's ItalicCommand: toggles italic on the selection (or for the text typed next).
package net.dankito.richtexteditor.android.command;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.command.ToolbarCommand;

public class ItalicCommand extends ToolbarCommand {

    public ItalicCommand() {
        super(null, "I");
    }

    @Override
    protected void executeCommand(RichTextEditor editor) {
        editor.setItalic();
    }
}
