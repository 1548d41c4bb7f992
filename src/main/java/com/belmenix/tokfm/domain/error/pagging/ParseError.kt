/*
 * A Gson JsonParseException subtype whose constructor requires a message describing the parse
 * failure.
 */
package com.belmenix.tokfm.domain.error.pagging

import com.google.gson.JsonParseException

class ParseError(message: String) : JsonParseException(message)
