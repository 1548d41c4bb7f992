/*
 * Common RecyclerView.ViewHolder base that adds nothing and that the payment row holders extend.
 */
package payment.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
