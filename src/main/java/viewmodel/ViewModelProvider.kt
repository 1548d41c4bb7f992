/*
 * Returns the view model stored under a key. When the stored value is missing or of another class,
 * it creates one through the factory and stores it.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelProvider.OnRequeryFactory
import androidx.lifecycle.ViewModelStore
import lifecycle.ViewModelProviders
import kotlin.reflect.KClass

class ViewModelProvider(
    private val store: ViewModelStore,
    private val factory: Factory,
    private val extras: CreationExtras
) {
    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelProviders.getDefaultKey(modelClass)
    ): T {
        val existing = store.get(key)
        if (modelClass.isInstance(existing)) {
            if (factory is OnRequeryFactory) {
                factory.onRequery(existing!!)
            }
            @Suppress("UNCHECKED_CAST")
            return existing as T
        }

        // The copy takes the key, so the extras passed to the constructor stay unchanged between
        // calls.
        val mutableExtras = MutableCreationExtras(extras)
        mutableExtras[ViewModelProviders.ViewModelKey] = key

        val viewModel = createViewModel(factory, modelClass, mutableExtras)
        // A value of another class under the same key is replaced.
        store.put(key, viewModel)
        return viewModel
    }
}
