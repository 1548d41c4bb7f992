/*
 * Builds a paged feed of podcasts for a given tag text. get passes the text, the API, analytics,
 * context, transformer and user interactors into a new source factory, then wraps it in a paged
 * list with 10-item pages.
 */
package app.podcasts

import android.content.Context
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.factory.FindPodcastsByTagSourceFactory
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.FindPodcastsByTagInteractor
import paging.PagedListBuilder
import paging.PagingLiveData

class FindPodcastsByTagImpl(
  private val api: UserApi,
  private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor,
  private val context: Context,
  private val transformToPodcastInteractor: TransformToPodcastInteractor,
  private val userComInteractor: UserComInteractor
) : FindPodcastsByTagInteractor {

  override fun get(text: String): PagingLiveData<Podcast> {
    // The factory is bound to this text, so a different tag needs another get call and yields a
    // separate feed.
    val factory = FindPodcastsByTagSourceFactory(api, firebaseAnalyticsInteractor, context, text, transformToPodcastInteractor, userComInteractor)
    return PagedListBuilder(factory).setPageSize(10).build()
  }
}
