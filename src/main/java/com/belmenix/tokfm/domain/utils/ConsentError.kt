package com.belmenix.tokfm.domain.utils

/**
 * Represents an error that occurred during consent management platform operation.
 *
 * @property message A human-readable description of the error.
 * @property errorCode A numeric code representing the type of error.
 */
data class ConsentError(val message: String, val errorCode: Int) {
    /**
     * Prints as "Error(...)", without the ConsentError class name.
     */
    override fun toString(): String = "Error(message=$message, errorCode=$errorCode)"
}
