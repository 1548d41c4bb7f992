/*
 * Callback for starting a drag on a given, possibly null, view holder.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {

    fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
}
