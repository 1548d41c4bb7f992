/*
 * A second Kodein type token for FragmentActivity, declared exactly like FragmentActivityType.
 */
package app.schedule

import androidx.fragment.app.FragmentActivity
import org.kodein.di.TypeReference

internal class FragmentActivityTypeAlt : TypeReference<FragmentActivity>()
