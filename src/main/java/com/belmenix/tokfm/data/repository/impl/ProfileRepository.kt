/*
 * Repository of Profile that adds read-only account identifiers, writable Facebook fields, a
 * getter and setter pair for nullable UserComUserData, and account status checks.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.entity.usercom.UserComUserData
import com.belmenix.tokfm.data.repository.Repository

interface ProfileRepository : Repository<Profile> {

    /**
     * Null when the value is missing.
     */
    val login: String?
    val userId: String?
    val userEmail: String?
    var facebookToken: String?
    var facebookId: String?
    var facebookEmail: String?
    var facebookFirstName: String?
    fun getUserComUserData(): UserComUserData?
    fun setUserComUserData(userComUserData: UserComUserData?)
    /**
     * Subscription state is a read-only property, while login and premium status below are queried
     * through functions instead.
     */
    val subscriptionActive: Boolean
    fun isUserLoggedIn(): Boolean
    fun isPremiumAccount(): Boolean
    /** True gdy użytkownik odrzucił uprawnienia premium. */
    fun premiumPermissionsDenied(): Boolean
}
