/*
 * Builds a paged podcast search feed. Each call to get creates a new source factory from the
 * injected API, database, analytics, context, transformer and user interactors, then wraps it in a
 * paged list with 10-item pages. Unlike the tag and person searches, get takes no query text, so
 * this class passes none to the factory.
 */
package app.podcasts

import android.content.Context
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.factory.FindPodcastsByQuerySourceFactory
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.FindPodcastsByQueryInteractor
import paging.PagedListBuilder
import paging.PagingLiveData

class FindPodcastsByQueryImpl(
  private val api: UserApi,
  private val db: AppDatabase,
  private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor,
  private val context: Context,
  private val transformToPodcastInteractor: TransformToPodcastInteractor,
  private val userComInteractor: UserComInteractor,
) : FindPodcastsByQueryInteractor {

  override fun get(): PagingLiveData<Podcast> {
    val factory = FindPodcastsByQuerySourceFactory(
      api,
      db,
      firebaseAnalyticsInteractor,
      context,
      transformToPodcastInteractor,
      userComInteractor
    )
    // Page size 10 is the batch size given to the builder. Because a new factory is made per call,
    // no source is shared between feeds returned from separate calls.
    return PagedListBuilder(factory).setPageSize(10).build()
  }
}
