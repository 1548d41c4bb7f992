/*
 * Declares the contract for a legacy model that converts itself into a value of type T by calling
 * upgrade.
 */
package com.belmenix.tokfm.data.migration.model.base

interface LegacyModel<T> {
    fun upgrade(): T
}
