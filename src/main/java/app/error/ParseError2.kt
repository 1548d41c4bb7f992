/*
 * Parse failure as an AppError whose message must be non-null.
 */
package app.error

class ParseError2(msg: String) : AppError(msg)
