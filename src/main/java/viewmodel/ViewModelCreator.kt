@file:JvmName("ViewModelCreator")

package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import kotlin.reflect.KClass

// Falls back to the older Factory.create overloads when the factory does not implement the newer ones.
fun <VM : ViewModel> createViewModel(
    factory: Factory,
    modelClass: KClass<VM>,
    extras: CreationExtras
): VM {
    // AbstractMethodError means the factory lacks that overload at runtime, so each catch tries
    // the next older one.
    try {
        return factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        try {
            val javaClass = modelClass.java
            @Suppress("UNCHECKED_CAST")
            return factory.create(javaClass, extras) as VM
        } catch (e: AbstractMethodError) {
            // Last resort: extras are not passed.
            return factory.create(modelClass.java)
        }
    }
}
