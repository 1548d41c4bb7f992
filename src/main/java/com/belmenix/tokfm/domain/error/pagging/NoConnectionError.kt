/*
 * Another IOException subtype with no message, kept separate from FirstNoConnectionError so
 * handlers can branch on which one occurred.
 */
package com.belmenix.tokfm.domain.error.pagging

import java.io.IOException

class NoConnectionError : IOException()
