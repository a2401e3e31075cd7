// Stand-in for net.dankito.utils.android.extensions: View.hideKeyboard() closes the soft keyboard the view opened.
package net.dankito.utils.android.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard(flags: Int = 0) {
    val inputManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputManager?.hideSoftInputFromWindow(this.windowToken, flags)
}
