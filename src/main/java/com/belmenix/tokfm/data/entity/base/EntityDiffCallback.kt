/*
 * RecyclerView diff rules: same id means same item, equals means unchanged.
 */
package com.belmenix.tokfm.data.entity.base

import androidx.recyclerview.widget.DiffUtil

class EntityDiffCallback<T: Entity>: DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Uses equals; a plain Entity without its own override compares by identity.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }
}
