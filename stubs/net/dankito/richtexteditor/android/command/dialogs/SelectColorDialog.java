// Stand-in for the dankito editor's SelectColorDialog: closes the keyboard and offers a list of colours.
package net.dankito.richtexteditor.android.command.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.utils.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * {@link #select} first calls {@link #getIsKeyboardVisibleAndCloseIfSo}, then shows an
 * AlertDialog listing {@link #COLOR_NAMES} (the current colour checked); picking one passes it to
 * the callback.
 */
public class SelectColorDialog {
    public static final String[] COLOR_NAMES = {"Black", "White", "Gray", "Red", "Orange", "Yellow", "Green", "Blue", "Purple"};
    public static final Color[] COLORS = {Color.black, Color.white, Color.gray, Color.red, Color.orange,
            Color.yellow, Color.green, Color.blue, Color.purple};

    private static AlertDialog showing;

    public SelectColorDialog() {
    }

    public void select(Color currentColor, RichTextEditor editor, Function1<? super Color, Unit> colorSelected) {
        getIsKeyboardVisibleAndCloseIfSo(editor);
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) if (COLORS[i].equals(currentColor)) checked = i;
        AlertDialog dialog = new AlertDialog.Builder(editor.getContext())
                .setTitle("Text colour")
                .setSingleChoiceItems(COLOR_NAMES, checked, (d, which) -> {
                    d.dismiss();
                    colorSelected.invoke(COLORS[which]);
                })
                .create();
        showing = dialog;
        dialog.show();
    }

    /** Closes the soft keyboard; true if it was open. */
    protected boolean getIsKeyboardVisibleAndCloseIfSo(RichTextEditor editor) {
        InputMethodManager imm = (InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }

    /** Dismisses a colour dialog that is still open; true if there was one. */
    public static boolean dismissShowingDialog() {
        if (showing != null && showing.isShowing()) {
            showing.dismiss();
            showing = null;
            return true;
        }
        return false;
    }
}
