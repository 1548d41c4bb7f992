/*
 * Builds a Paging 3 source for the podcast playlist and picks its backend each time invoke() runs.
 * A logged-in user's playlist is paged straight from the API. Otherwise playlist ids are paged out
 * of the local database, and the matching podcasts are then fetched by id. Both variants push the
 * playlist's total size to PlaylistRepository while loading, and both convert DTOs with the shared
 * transform interactor.
 */
package app.paging3

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PlaylistPodcastsDto
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.PlaylistData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.repository.impl.PlaylistRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import paging.ApiPagingSource
import retrofit2.Call

class PodcastDataSourceFactory(
    private val api: UserApi,
    private val db: AppDatabase,
    private val profileRepo: ProfileRepository,
    private val playlistRepository: PlaylistRepository,
    private val transformToPodcastInteractor: TransformToPodcastInteractor) : PagingSourceFactory<Int, Podcast> {

    /**
     * Login is checked once per source, so a login or logout takes effect only when a new source
     * is created.
     */
    override fun invoke(): PagingSource<Int, Podcast> = if (profileRepo.isUserLoggedIn()) {
        object : ApiPagingSource<PlaylistPodcastsDto, Podcast>() {
            override fun fetchFirstPage(params: PageParams<Int>): Call<PlaylistPodcastsDto> {
                // The first and later pages use the same request; only the page key differs.
                return api.getPlaylistPodcasts(pageSize = params.pageSize, page = params.key, showAll = true)
            }

            override fun fetchNextPage(params: PageParams<Int>): Call<PlaylistPodcastsDto> {
                return api.getPlaylistPodcasts(pageSize = params.pageSize, page = params.key, showAll = true)
            }

            override fun convertResponse(inputValue: PlaylistPodcastsDto): List<Podcast> {
                // Each converted page overwrites the stored playlist size with the server total,
                // or with 0 when the total is missing.
                playlistRepository.update(PlaylistData(inputValue.total?.toInt() ?: 0))
                return inputValue.fullList.toPodcasts(transformToPodcastInteractor)
            }
        }
    } else {
        object : ApiPagingSource<List<PodcastDto>, Podcast>() {
            private fun fetchPage(pageSize: Int, page: Int): Call<List<PodcastDto>> {
                // The key is a page index, so offset = page * pageSize; for example, page 2 with
                // size 20 reads rows 40–59. The ids are joined with joinToString's default ", "
                // separator.
                val ids = db.playlistDao().get(limit = pageSize, offset = (page * pageSize)).joinToString { it.podcastId }
                // Publishes the size of the whole local playlist on every page load.
                playlistRepository.update(PlaylistData(db.playlistDao().getAll().count()))
                return api.getPodcasts(podcastsIdentifiers = ids)
            }

            override fun fetchFirstPage(params: PageParams<Int>): Call<List<PodcastDto>> {
                return fetchPage(pageSize = params.pageSize, page = params.key)
            }

            override fun fetchNextPage(params: PageParams<Int>): Call<List<PodcastDto>> {
                return fetchPage(pageSize = params.pageSize, page = params.key)
            }

            override fun convertResponse(inputValue: List<PodcastDto>): List<Podcast> = inputValue.toPodcasts(transformToPodcastInteractor)
        }
    }
}
