/*
 * Turns any string into a deterministic name-based UUID from its UTF-8 bytes, so equal strings
 * always give equal UUIDs.
 */
package auth

import java.nio.charset.Charset
import java.util.UUID

internal object UuidUtils {

    fun uuidFromString(rawString: String): UUID  = nameBasedUuid(rawString)

    fun nameBasedUuid(baseString: String): UUID {
        val stringBytes = baseString.toByteArray(charset("utf8"))
        return UUID.nameUUIDFromBytes(stringBytes)
    }

}
