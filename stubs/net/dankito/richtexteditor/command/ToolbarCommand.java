// Stand-in for the dankito editor's ToolbarCommand: one toolbar button that applies a formatting command to the editor.
package net.dankito.richtexteditor.command;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dankito.richtexteditor.Icon;
import net.dankito.richtexteditor.android.AndroidIcon;
import net.dankito.richtexteditor.android.RichTextEditor;

/**
 * The button shows the command's icon (an AndroidIcon's drawable) or, without one, a short text
 * label. A click runs {@link #executeCommand} on the editor the toolbar handed over.
 */
public abstract class ToolbarCommand {
    private final Icon icon;
    private final String label;
    private RichTextEditor toolbarEditor;
    private View commandView;

    protected ToolbarCommand(Icon icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    /** Called by the EditorToolbar when it gets its editor. */
    public void setToolbarEditor(RichTextEditor editor) {
        toolbarEditor = editor;
    }

    public RichTextEditor getToolbarEditor() {
        return toolbarEditor;
    }

    public View getCommandView() {
        return commandView;
    }

    /** Makes the command's button (once). */
    public View createCommandView(Context context) {
        if (commandView != null) return commandView;
        Drawable drawable = null;
        if (icon instanceof AndroidIcon) {
            try {
                drawable = context.getResources().getDrawable(((AndroidIcon) icon).getIconResourceId(), context.getTheme());
            } catch (Resources.NotFoundException e) {
                drawable = null;
            }
        }
        View view;
        if (drawable != null) {
            ImageButton button = new ImageButton(context);
            button.setImageDrawable(drawable);
            view = button;
        } else {
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextSize(18);
            int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            view = text;
        }
        view.setContentDescription(label);
        view.setOnClickListener(v -> commandInvoked());
        commandView = view;
        return view;
    }

    /** Runs the command on the editor, if there is one. */
    public void commandInvoked() {
        if (toolbarEditor != null) executeCommand(toolbarEditor);
    }

    protected abstract void executeCommand(RichTextEditor editor);

    /** True (after closing it) if the command had a dialog open. */
    public boolean handlesBackButtonPress() {
        return false;
    }
}
