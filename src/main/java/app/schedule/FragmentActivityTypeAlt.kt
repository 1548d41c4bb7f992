package app.schedule

import androidx.fragment.app.FragmentActivity
import org.kodein.di.TypeReference as z_2

/**
 * Same shape as FragmentActivityType; this one builds the key for viewModel.
 */
internal class FragmentActivityTypeAlt : z_2<FragmentActivity>()
