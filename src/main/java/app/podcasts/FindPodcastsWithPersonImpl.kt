/*
 * Builds a paged feed of podcasts linked to a person, given as search text. get hands the text and
 * the injected API, analytics, context, transformer and user interactors to a new source factory,
 * then wraps it in a paged list with 10-item pages.
 */
package app.podcasts

import android.content.Context
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.factory.FindPodcastsWithPersonSourceFactory
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.FindPodcastsWithPersonInteractor
import paging.PagedListBuilder
import paging.PagingLiveData

class FindPodcastsWithPersonImpl(
  private val api: UserApi,
  private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor,
  private val context: Context,
  private val transformToPodcastInteractor: TransformToPodcastInteractor,
  private val userComInteractor: UserComInteractor
) : FindPodcastsWithPersonInteractor {

  override fun get(text: String): PagingLiveData<Podcast> {
    // Each call makes a new factory bound to the given text, so separate calls never share a
    // source.
    val factory = FindPodcastsWithPersonSourceFactory(api, firebaseAnalyticsInteractor, context, text, transformToPodcastInteractor, userComInteractor)
    return PagedListBuilder(factory).setPageSize(10).build()
  }
}
