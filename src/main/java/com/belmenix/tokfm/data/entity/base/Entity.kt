/*
 * Base type whose id identifies list items during RecyclerView diffing.
 */
package com.belmenix.tokfm.data.entity.base

import androidx.recyclerview.widget.DiffUtil
import java.io.Serializable

/**
 * The id field is transient, so Java serialization skips it.
 */
open class Entity(@Transient open val id: Any) : Serializable {
    companion object {
        fun <T: Entity> diffCallback(): DiffUtil.ItemCallback<T> = EntityDiffCallback()
    }
}
