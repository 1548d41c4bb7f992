/*
 * Supplies a Retrofit converter that reads a response body as playlist text and returns the stream
 * URL from it, or null when no line starts with File1=. The same converter is returned whatever
 * type is requested.
 */
package app.network.converter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class RedirectUrlConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        return Converter<ResponseBody, String?> { value: ResponseBody ->
            parseRedirectUrl(value)
        }
    }

    private companion object {
        // Takes the first "File1=" entry of the playlist, forced to https and without the explicit port 80
        fun parseRedirectUrl(body: ResponseBody): String? {
            return body.string().
                   lines().
                   firstOrNull { it.startsWith("File1=") }?.
                   substringAfter("File1=")?.
                   replace("http:", "https:")?.
                   replace(Regex(":80(?=[/?#]|$)"), "")
        }
    }
}
