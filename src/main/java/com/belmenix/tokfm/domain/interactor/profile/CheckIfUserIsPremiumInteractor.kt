package com.belmenix.tokfm.domain.interactor.profile

/**
 * Interface to a use case: checking if user is premium.
 */
interface CheckIfUserIsPremiumInteractor {

    /**
     * Checks if user is premium.
     *
     * @return true if user is premium, false otherwise
     */
    fun isPremium(): Boolean
}
