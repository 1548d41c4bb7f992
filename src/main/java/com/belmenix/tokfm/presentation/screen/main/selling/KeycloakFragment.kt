package com.belmenix.tokfm.presentation.screen.main.selling

import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import org.kodein.di.TypeReference

internal class KeycloakFragment {
  private class KeycloakViewModelReference : TypeReference<KeycloakViewModel>()

  internal class ViewModelTypeReference : TypeReference<KeycloakFragment>()

  internal class LoginWebViewClient : WebViewClient()

  /**
   * Wraps a lambda as an Observer, and equality and hashing follow the wrapped function.
   */
  class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
      function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers of the same function compare equal, so removing one removes the matching
     * observer.
     */
    override fun equals(other: Any?): Boolean {
      if (other !is Observer<*> || other !is FunctionAdapter) return false
      return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
      return getFunctionDelegate().hashCode()
    }
  }
}
