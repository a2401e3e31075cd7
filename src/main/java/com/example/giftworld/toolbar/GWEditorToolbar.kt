/*
 * Rich text editor toolbar that fills itself with a fixed set of commands. Each of the four view
 * constructors ends by calling initToolbar, so the toolbar works whether it is built in code or
 * inflated from a layout.
 */
package com.example.giftworld.toolbar

import android.content.Context
import android.util.AttributeSet

import net.dankito.richtexteditor.android.command.ItalicCommand
import net.dankito.richtexteditor.android.command.SetFontNameCommand
import net.dankito.richtexteditor.android.command.SetFontSizeCommand
import net.dankito.richtexteditor.android.toolbar.EditorToolbar

class GWEditorToolbar : EditorToolbar {

    constructor(context: Context) : super(context) {
        initToolbar()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initToolbar()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initToolbar()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initToolbar()
    }


    /**
     * Commands are added in this order: text color, bold, italic, font name, font size; only the
     * first two use this app's classes.
     */
    protected fun initToolbar() {
        addCommand(DWSetTextColorCommand())
        addCommand(GWBoldCommand())
        addCommand(ItalicCommand())
        addCommand(SetFontNameCommand())
        addCommand(SetFontSizeCommand())
    }
}
