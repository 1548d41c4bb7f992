/*
 * A plain Exception subtype with no message, so it is recognised only by its type.
 */
package com.belmenix.tokfm.domain.error.pagging

class ZeroItemLoaded : Exception() {
}
