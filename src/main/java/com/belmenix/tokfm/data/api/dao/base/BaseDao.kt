/*
 * Generic insert and delete contract that several Room DAO interfaces override with their own
 * annotations.
 */
package com.belmenix.tokfm.data.api.dao.base

interface BaseDao<T> {

    fun insert(entity: T)

    fun delete(entity: T)
}
