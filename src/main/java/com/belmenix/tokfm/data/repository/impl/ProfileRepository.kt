package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.entity.usercom.UserComUserData
import com.belmenix.tokfm.data.repository.Repository

interface ProfileRepository : Repository<Profile> {

    /**
     * These getters return non-null String, so no null can signal a missing value.
     */
    fun getLogin(): String
    fun getUserId(): String
    fun getUserEmail(): String
    fun getFacebookToken(): String
    fun setFacebookToken(token: String)
    fun getFacebookId(): String
    fun setFacebookId(value: String)
    fun getFacebookEmail(): String
    fun setFacebookEmail(value: String)
    fun getFacebookFirstName(): String
    fun setFacebookFirstName(value: String)
    /**
     * Nullable in both directions, and the setter accepts null.
     */
    fun getUserComUserData(): UserComUserData?
    fun setUserComUserData(userComUserData: UserComUserData?)
    fun getSubscriptionActive(): Boolean
    fun isUserLoggedIn(): Boolean
    fun isPremiumAccount(): Boolean
    /** True gdy użytkownik odrzucił uprawnienia premium. */
    fun premiumPermissionsDenied(): Boolean
}
