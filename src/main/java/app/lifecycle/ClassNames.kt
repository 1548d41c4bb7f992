/*
 * Extension that returns the class's qualified name, which is null for local or anonymous classes.
 */
package app.lifecycle

import kotlin.reflect.KClass

internal fun <T : Any> KClass<T>.qualifiedNameOf(): String? = qualifiedName
