/*
 * Text color toolbar command that opens DWSelectColorDialog, which hides the keyboard, and hands
 * the picked color to the base class callback.
 */
package com.example.giftworld.toolbar

import com.example.giftworld.R
import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.android.AndroidIcon
import net.dankito.richtexteditor.android.RichTextEditor
import net.dankito.richtexteditor.android.command.ICommandRequiringEditor
import net.dankito.richtexteditor.command.SetTextColorCommandBase
import net.dankito.utils.Color

open class DWSetTextColorCommand(
    defaultColor: Color = Color.black,
    icon: Icon = AndroidIcon(R.drawable.ic_format_color_text_white_48dp),
    showColorInCommandView: Boolean = true
) : SetTextColorCommandBase(icon, defaultColor, showColorInCommandView), ICommandRequiringEditor {

    override var editor: RichTextEditor? = null


    /**
     * While editor is null nothing opens and colorSelected is never called, so editor must be
     * assigned before a color can be chosen.
     */
    override fun selectColor(currentColor: Color, colorSelected: (Color) -> Unit) {
        editor?.let {
            DWSelectColorDialog().select(currentColor, it, colorSelected)
        }
    }

}
