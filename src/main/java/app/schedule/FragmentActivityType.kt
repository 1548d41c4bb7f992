/*
 * Captures FragmentActivity as a generic type token for Kodein lookups.
 */
package app.schedule

import androidx.fragment.app.FragmentActivity
import org.kodein.di.TypeReference

internal class FragmentActivityType : TypeReference<FragmentActivity>()
