package app.text

/**
 * How a search was started; the name is sent to analytics as SEARCH_TYPE.
 */
enum class SearchSource {
    FRAZA,
    TAG,
    PERSON
}
