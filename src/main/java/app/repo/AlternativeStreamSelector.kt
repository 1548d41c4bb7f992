package app.repo

import com.belmenix.tokfm.data.entity.AlternativeStream

/**
 * Selects stream for use.
 *
 * Takes into account dates, priorities and subscriptions.
 *
 * @param requireSubscriptions Whether streams of type "2" are eligible instead of type "1"
 */
fun List<AlternativeStream>?.selectActiveStream(
  requireSubscriptions: Boolean
): AlternativeStream? = this?.filter { stream ->
  val dateFrom = stream.dateFrom

  // Drops streams with no dateFrom or a dateFrom not yet past. Type 3 always qualifies and unknown
  // types never do. The latest start wins, and a tie goes to the greater typeId string.
  dateFrom != null && dateFrom.isBeforeNow && when (stream.typeId) {
    "2" -> requireSubscriptions
    "1" -> !requireSubscriptions
    "3" -> true
    else -> false
  }
}?.sortedWith(
  compareBy<AlternativeStream> { it.dateFrom }
    .thenBy { it.typeId }
)?.lastOrNull()
