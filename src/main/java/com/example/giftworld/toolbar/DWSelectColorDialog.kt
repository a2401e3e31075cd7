package com.example.giftworld.toolbar

import net.dankito.richtexteditor.android.RichTextEditor
import net.dankito.richtexteditor.android.command.dialogs.SelectColorDialog
import net.dankito.utils.android.extensions.hideKeyboard

open class DWSelectColorDialog : SelectColorDialog() {

    /**
     * Always hides the keyboard and reports it as having been visible.
     */
    override fun getIsKeyboardVisibleAndCloseIfSo(editor: RichTextEditor): Boolean {
        editor.hideKeyboard()
        // Reports true even when no keyboard was showing, since visibility is never checked.
        return true
    }

}
