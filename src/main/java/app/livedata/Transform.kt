/*
 * Re-exports the lifecycle library's map and switchMap as local extensions, with map also usable
 * infix.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.map as lifecycleMap
import androidx.lifecycle.switchMap as lifecycleSwitchMap

infix fun <X, Y> LiveData<X>.map(func: (X) -> Y): LiveData<Y> = lifecycleMap(func)
fun <X, Y> LiveData<X>.switchMap(func: (X) -> LiveData<Y>): LiveData<Y> =
    lifecycleSwitchMap(func)
