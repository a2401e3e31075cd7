// Stand-in for the dankito EditorToolbar: a horizontal strip of command buttons working on one RichTextEditor.
package net.dankito.richtexteditor.android.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.android.command.ICommandRequiringEditor;
import net.dankito.richtexteditor.command.ToolbarCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Each added command gets a button in the strip. {@link #setEditor} hands the editor to every
 * command (also to those added later), including through ICommandRequiringEditor.
 */
public class EditorToolbar extends HorizontalScrollView {
    private final LinearLayout commandsLayout;
    private final List<ToolbarCommand> commands = new ArrayList<>();
    private RichTextEditor editor;

    public EditorToolbar(Context context) {
        this(context, null);
    }

    public EditorToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EditorToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commandsLayout = new LinearLayout(context);
        commandsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(commandsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addCommand(ToolbarCommand command) {
        commands.add(command);
        commandsLayout.addView(command.createCommandView(getContext()));
        if (editor != null) giveEditor(command, editor);
    }

    public List<ToolbarCommand> getCommands() {
        return new ArrayList<>(commands);
    }

    public RichTextEditor getEditor() {
        return editor;
    }

    public void setEditor(RichTextEditor editor) {
        this.editor = editor;
        for (ToolbarCommand command : commands) giveEditor(command, editor);
    }

    private static void giveEditor(ToolbarCommand command, RichTextEditor editor) {
        command.setToolbarEditor(editor);
        if (command instanceof ICommandRequiringEditor) ((ICommandRequiringEditor) command).setEditor(editor);
    }

    /** True if a command had a dialog open and closed it (the back press is then used up). */
    public boolean handlesBackButtonPress() {
        boolean handled = false;
        for (ToolbarCommand command : commands) {
            if (command.handlesBackButtonPress()) handled = true;
        }
        return handled;
    }
}
