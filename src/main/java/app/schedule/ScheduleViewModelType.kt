/*
 * Captures ScheduleViewModel as a generic type token for Kodein lookups.
 */
package app.schedule

import com.belmenix.tokfm.presentation.screen.main.schedule.ScheduleViewModel
import org.kodein.di.TypeReference

internal class ScheduleViewModelType : TypeReference<ScheduleViewModel>()
