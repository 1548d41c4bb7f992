/*
 * Serializable so that WarningDialogFragment can store it in its arguments and saved state. Every
 * field may be null.
 */
package app.ui

import java.io.Serializable

data class WarningDialogData(
    val title: String? = null,
    val content: String? = null,
    val footer:String? = null,
    val url:String?=null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null
): Serializable {

}
