/*
 * Reports premium status by delegating to ProfileRepository.isPremiumAccount, with no caching
 * here.
 */
package auth

import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor

class PremiumCheckInteractorImpl(
    private val profileRepository: ProfileRepository
) : CheckIfUserIsPremiumInteractor {
    override fun isPremium() = profileRepository.isPremiumAccount()
}
