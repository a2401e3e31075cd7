// Stand-in for the dankito editor's ICommandRequiringEditor: a toolbar command that is handed the editor by the toolbar.
package net.dankito.richtexteditor.android.command

import net.dankito.richtexteditor.android.RichTextEditor

interface ICommandRequiringEditor {

    var editor: RichTextEditor?

}
