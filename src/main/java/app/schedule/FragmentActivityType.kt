package app.schedule

import androidx.fragment.app.FragmentActivity
import org.kodein.di.TypeReference as z_2

/**
 * Same shape as FragmentActivityTypeAlt; this one builds the key for playerController.
 */
internal class FragmentActivityType : z_2<FragmentActivity>()
