/*
 * An IOException subtype with no message, so callers can tell this failure apart by its type.
 */
package com.belmenix.tokfm.domain.error.pagging

import java.io.IOException

class FirstNoConnectionError : IOException()
