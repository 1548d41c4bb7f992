/*
 * Holds a JSON category list, left null when the key is absent.
 */
package com.belmenix.tokfm.data.api.model

data class CategoriesDto(var categories: List<CategoryDto>? = null)
