/*
 * Binds LinearRootBinding to the item view once, when the holder is constructed.
 */
package payment.ui

import android.view.View
import viewbinding.LinearRootBinding

class BoundViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val binding = LinearRootBinding.bind(itemView)
}
