/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash follow the wrapped
 * function.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

  override fun onChanged(value: T) = function.invoke(value)

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Matches any Observer that is also a FunctionAdapter with an equal delegate, not only
   * FunctionObserver instances.
   */
  override fun equals(other: Any?) = if (other is Observer<*> && other is FunctionAdapter) {
    getFunctionDelegate() == other.getFunctionDelegate()
  } else {
    false
  }

  override fun hashCode() = getFunctionDelegate().hashCode()
}
