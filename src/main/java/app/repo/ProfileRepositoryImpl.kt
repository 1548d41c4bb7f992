/*
 * Maps a Profile onto individual Preferences entries and back. get() assembles a snapshot from the
 * values stored at call time, update() writes each field, and delete() clears the account but
 * leaves purchase data in place while a subscription is active. createLiveData() listens to one
 * LiveData per preference and, on any change, rebuilds a whole Profile from get() with the changed
 * field taken from the emission. The login and premium checks read preferences directly, while the
 * Facebook properties and the UserComUserData field live only in this instance.
 */
package app.repo

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.entity.usercom.UserComUserData
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.livedata.AllSourcesReadyLiveData
import com.belmenix.tokfm.domain.utils.OfferType

class ProfileRepositoryImpl(
    prefs: Preferences,
) : ProfileRepository {

    private val preferences = prefs
    /**
     * Read once at construction; setting them changes only these in-memory copies, never
     * preferences, while get() and the LiveData read the Facebook values from preferences, so the
     * two can differ.
     */
    override var facebookId: String? = prefs.facebookId
    /**
     * facebookToken has no counterpart in Profile, so get(), update(), delete() and the LiveData
     * never touch it.
     */
    override var facebookToken: String? = prefs.facebookToken
    override var facebookEmail: String? = prefs.facebookEmail
    override var facebookFirstName: String? = prefs.facebookFirstName
    /**
     * This is not part of Profile and is not cleared by delete(), so it survives delete() until
     * setUserComUserData replaces it.
     */
    private var userComUserData: UserComUserData? = prefs.userComUserData

    /**
     * The first twenty arguments are positional and must follow the Profile constructor's order.
     * Many are Strings, so a swapped pair would still compile but would put values into the wrong
     * fields. Each call reads preferences afresh, so two calls can differ.
     */
    override fun get() = Profile(
            preferences.login,
            preferences.userId,
            preferences.deviceBound,
            preferences.subscriptionType,
            preferences.offerType,
            preferences.subscriptionEndDate,
            preferences.subscriptionTokStartDate,
            preferences.subscriptionStartDate,
            preferences.subscriptionExpirationDate,
            preferences.introductoryOfferDate,
            preferences.introductoryOfferTimestamp,
            preferences.productId,
            preferences.subscriptionLength,
            preferences.assignedTo,
            preferences.deviceUniqueId,
            preferences.subscriptionActive,
            preferences.facebookId,
            preferences.facebookEmail,
            preferences.facebookFirstName,
            preferences.purchaseToken,
            userEmail = preferences.userEmail,
    )

    /**
     * Each Profile field is written to its own preference, overwriting whatever was stored, and
     * null values are stored as null except for the two Booleans below. facebookToken and
     * userComUserData are left untouched.
     */
    override fun update(data: Profile) {
        with(preferences) {
            userId = data.userId
            login = data.login
            // Profile allows null here but the preference does not, so null is stored as false.
            // For example, a Profile with deviceBound = null reads back from get() with
            // deviceBound = false.
            deviceBound = data.deviceBound ?: false
            subscriptionType = data.subscriptionType
            offerType = data.offerType
            subscriptionEndDate = data.subscriptionEndDate
            subscriptionTokStartDate = data.subscriptionTokStartDate
            subscriptionStartDate = data.subscriptionStartDate
            subscriptionExpirationDate = data.subscriptionExpirationDate
            introductoryOfferDate = data.introductoryOfferDate
            introductoryOfferTimestamp = data.introductoryOfferTimestamp
            productId = data.productId
            subscriptionLength = data.subscriptionLength
            assignedTo = data.assignedTo
            deviceUniqueId = data.deviceUniqueId
            // This has the same null-to-false rule as deviceBound. Because isPremiumAccount and
            // premiumPermissionsDenied read this flag, an update carrying null counts as an
            // inactive subscription.
            subscriptionActive = data.subscriptionActive ?: false
            facebookId = data.facebookId
            facebookEmail = data.facebookEmail
            facebookFirstName = data.facebookFirstName
            purchaseToken = data.purchaseToken
            userEmail = data.userEmail
        }
    }

    /**
     * Each call builds a new instance with 21 sources, one per Profile field. Every callback calls
     * get() for the rest of the fields, so the emitted Profile combines the latest stored values
     * with the emitted one. A field added to Profile needs a source here as well as entries in
     * get, update and delete.
     */
    override fun createLiveData(): LiveData<Profile> = AllSourcesReadyLiveData<Profile>().apply {
        addSource(preferences.userIdLiveData) { value -> updateUserId(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.loginLiveData) { value -> updateLogin(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.deviceBoundLiveData) { value -> updateDeviceBound(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.subscriptionTypeLiveData) { value -> updateSubscriptionType(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.offerTypeLiveData) { value -> updateOfferType(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.subscriptionEndDateLiveData) { value -> updateSubscriptionEndDate(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.subscriptionTokStartDateLiveData) { value -> updateSubscriptionTokStartDate(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.subscriptionStartDateLiveData) { value -> updateSubscriptionStartDate(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.subscriptionExpirationDateLiveData) { value -> updateSubscriptionExpirationDate(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.introductoryOfferDateLiveData) { value -> updateIntroductoryOfferDate(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.introductoryOfferTimestampLiveData) { value -> updateIntroductoryOfferTimestamp(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.productIdLiveData) { value -> updateProductId(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.subscriptionLengthLiveData) { value -> updateSubscriptionLength(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.assignedToLiveData) { value -> updateAssignedTo(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.deviceUniqueIdLiveData) { value -> updateDeviceUniqueId(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.subscriptionActiveLiveData) { value -> updateSubscriptionActive(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.facebookIdLiveData) { value -> updateFacebookId(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.facebookEmailLiveData) { value -> updateFacebookEmail(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.facebookFirstNameLiveData) { value -> updateFacebookFirstName(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.purchaseTokenLiveData) { value -> updatePurchaseToken(this, this@ProfileRepositoryImpl, value) }
        addSource(preferences.userEmailLiveData) { value -> updateUserEmail(this, this@ProfileRepositoryImpl, value) }
    }

    /**
     * This does not clear userComUserData, facebookToken or the in-memory Facebook properties, and
     * it never writes subscriptionActive.
     */
    override fun delete() {
        with(preferences) {
            userId = null
            login = null
            deviceBound = false
            subscriptionType = null
            // offerType is an Int preference, so it is reset to the STANDARD value rather than to
            // null.
            offerType = OfferType.STANDARD.value
            subscriptionTokStartDate = null
            subscriptionEndDate = null
            // While subscriptionActive is true, these six purchase fields keep their values, and
            // so does the flag, which delete never changes. Only when the flag is false are they
            // cleared.
            if (!subscriptionActive) {
                subscriptionStartDate = null
                subscriptionExpirationDate = null
                introductoryOfferDate = null
                // The timestamp is a non-null Long, so 0L stands for cleared.
                introductoryOfferTimestamp = 0L
                productId = null
                subscriptionLength = null
            }
            assignedTo = null
            deviceUniqueId = null
            facebookId = null
            facebookEmail = null
            facebookFirstName = null
            purchaseToken = null
            userEmail = null
        }
    }

    override val login: String? get() = preferences.login

    override val subscriptionActive: Boolean get() = preferences.subscriptionActive

    /**
     * This returns the in-memory field, not the preference value the field was first read from.
     */
    override fun getUserComUserData(): UserComUserData? = userComUserData

    override val userEmail: String? get() = preferences.userEmail

    override val userId: String? get() = preferences.userId

    /**
     * This is true when subscriptionType holds non-blank text or subscriptionActive is set. For
     * example, subscriptionType " " with an inactive subscription gives false, while "monthly"
     * gives true even if the subscription is inactive.
     */
    override fun isPremiumAccount(): Boolean =
            preferences.subscriptionType?.let { !it.isBlank() } == true ||
                    preferences.subscriptionActive

    /**
     * userId must be non-blank, but facebookId only has to be non-empty. With userId "" and
     * facebookId " ", the result is true. The Facebook id is read from preferences, not from the
     * facebookId property.
     */
    override fun isUserLoggedIn(): Boolean = preferences.userId?.isNullOrBlank() == false ||
            preferences.facebookId?.isNotEmpty() == true

    /**
     * An active subscription always gives false. Otherwise isPremiumAccount reduces to the
     * subscriptionType check, so access is denied unless the user is logged in and
     * subscriptionType is non-blank. For example, an inactive subscription with userId "u1" and
     * subscriptionType null is denied.
     */
    override fun premiumPermissionsDenied() = !preferences.subscriptionActive &&
            (!isUserLoggedIn() || !isPremiumAccount())

    /**
     * Like the Facebook setters, this is kept in memory only, so a new instance starts again
     * from preferences.
     */
    override fun setUserComUserData(userComUserData: UserComUserData?) {
        this.userComUserData = userComUserData
    }

    /**
     * The helpers receive the LiveData and repository explicitly rather than capturing them. Each
     * one emits get() with a single field replaced by the value its source delivered.
     */
    private companion object {
        private fun updateUserId(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            // The copy gives the emitted value precedence over whatever get() reads for userId at
            // this moment.
            liveData.setValue(repo.get().copy(userId = value))
        }

        private fun updateLogin(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(login = value))
        }

        /**
         * The source delivers a non-null Boolean, which is copied directly into the Profile's
         * deviceBound.
         */
        private fun updateDeviceBound(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: Boolean,
        ) {
            liveData.setValue(repo.get().copy(deviceBound = value))
        }

        private fun updateSubscriptionType(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(subscriptionType = value))
        }
        /**
         * offerType travels as an Int. After delete() it arrives as the STANDARD value.
         */
        private fun updateOfferType(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: Int,
        ) {
            liveData.setValue(repo.get().copy(offerType = value))
        }
        private fun updateSubscriptionTokStartDate(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(subscriptionTokStartDate = value))
        }

        private fun updateSubscriptionEndDate(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(subscriptionEndDate = value))
        }

        private fun updateSubscriptionStartDate(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(subscriptionStartDate = value))
        }

        private fun updateSubscriptionExpirationDate(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(subscriptionExpirationDate = value))
        }

        private fun updateIntroductoryOfferDate(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(introductoryOfferDate = value))
        }
        /**
         * After an inactive-subscription delete(), this emits 0L.
         */
        private fun updateIntroductoryOfferTimestamp(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: Long,
        ) {
            liveData.setValue(repo.get().copy(introductoryOfferTimestamp = value))
        }

        private fun updateProductId(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(productId = value))
        }

        private fun updateSubscriptionLength(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(subscriptionLength = value))
        }

        private fun updateAssignedTo(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(assignedTo = value))
        }

        private fun updateDeviceUniqueId(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(deviceUniqueId = value))
        }

        /**
         * Because update() maps null to false, this source only ever delivers true or false.
         */
        private fun updateSubscriptionActive(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: Boolean,
        ) {
            liveData.setValue(repo.get().copy(subscriptionActive = value))
        }

        private fun updateFacebookId(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(facebookId = value))
        }

        private fun updateFacebookEmail(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(facebookEmail = value))
        }

        private fun updateFacebookFirstName(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(facebookFirstName = value))
        }

        private fun updatePurchaseToken(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(purchaseToken = value))
        }

        /**
         * This is the last of the 21 helpers, and it is wired to userEmailLiveData. Every helper
         * needs a matching addSource line in createLiveData.
         */
        private fun updateUserEmail(
            liveData: AllSourcesReadyLiveData<Profile>,
            repo: ProfileRepositoryImpl,
            value: String?,
        ) {
            liveData.setValue(repo.get().copy(userEmail = value))
        }
    }
}
