/*
 * Bold command from the editor library, given this app's bold icon by default.
 */
package com.example.giftworld.toolbar

import com.example.giftworld.R
import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.android.AndroidIcon
import net.dankito.richtexteditor.command.BoldCommandBase

class GWBoldCommand(icon: Icon = AndroidIcon(R.drawable.ic_format_bold_white_48dp)) : BoldCommandBase(icon)
