package app.paging3

/**
 * What a paging source asks its API call for: the page key and the number of items wanted.
 */
class PageParams<Key : Any>(val key: Key, val pageSize: Int)
