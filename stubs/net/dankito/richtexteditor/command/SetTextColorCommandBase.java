// Stand-in for the dankito editor's SetTextColorCommandBase: asks the subclass for a colour, then colours the selection.
package net.dankito.richtexteditor.command;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dankito.richtexteditor.Icon;
import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.android.command.dialogs.SelectColorDialog;
import net.dankito.utils.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A click calls {@link #selectColor} with the current colour; the chosen colour becomes current,
 * is applied to the editor's selection (or the text typed next) and, if wanted, tints the button.
 */
public abstract class SetTextColorCommandBase extends ToolbarCommand {
    private Color currentColor;
    private final boolean showColorInCommandView;

    public SetTextColorCommandBase(Icon icon, Color defaultColor, boolean showColorInCommandView) {
        super(icon, "A");
        this.currentColor = defaultColor;
        this.showColorInCommandView = showColorInCommandView;
    }

    public Color getCurrentColor() {
        return currentColor;
    }

    @Override
    protected void executeCommand(RichTextEditor editor) {
        selectColor(currentColor, color -> {
            currentColor = color;
            showColor(color);
            editor.setTextColor(color);
            return Unit.INSTANCE;
        });
    }

    private void showColor(Color color) {
        View view = getCommandView();
        if (!showColorInCommandView || view == null) return;
        if (view instanceof ImageButton) {
            ((ImageButton) view).setImageTintList(ColorStateList.valueOf(color.toArgb()));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color.toArgb());
        }
    }

    protected abstract void selectColor(Color currentColor, Function1<? super Color, Unit> colorSelected);

    @Override
    public boolean handlesBackButtonPress() {
        return SelectColorDialog.dismissShowingDialog();
    }
}
