/*
 * Builds helpdesk emails that carry a diagnostic report about the device, the app install and the
 * user's subscriptions, and hands them to an email app through a chooser. Each public entry point
 * logs an analytics event and then reaches sendEmail, either directly or through
 * sendEmailToHelpdesk, which logs a second event. sendEmail puts the body together from
 * preferences, the profile repository and Build fields, adding the output of
 * describeSubscriptionStatus and describeSubscription before the caller's extra text. If
 * startActivity throws ActivityNotFoundException, it opens a web contact form instead, but only
 * when some activity can handle that link.
 */
package app.text

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.presentation.common.utils.ContactSupport
import reporting.ErrorReporter
import fm.tokfm.android.R

/**
 * Each describe method fetches the profile with profileRepo.get() on its own, so building one
 * email reads the profile twice.
 */
class ContactSupportImpl(
    private val prefs: Preferences,
    private val profileRepo: ProfileRepository,
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor
) : ContactSupport {
    /**
     * Picks one of four outcomes from two flags: a non-blank subscriptionType and
     * subscriptionActive == true. With both set it gives two detailed sections. With only one set
     * it gives that section's detail and the other's empty label. With neither set it returns an
     * empty string, which adds nothing to the email.
     */
    private fun describeSubscription(activity: Activity): String {
        val subscriptionInfo = StringBuilder()
        val localProfile = profileRepo.get()
        // subscriptionActive is nullable, so comparing it with true treats null as inactive.
        if (localProfile.subscriptionType.isNullOrBlank().not() && localProfile.subscriptionActive == true) {
            // Stored dates are parsed as yyyy-MM-dd and shown in d MMMM yyyy form; a null date
            // falls back to the label_no_date text.
            val startDate = localProfile.subscriptionTokStartDate?.parseDate("yyyy-MM-dd")?.formatDate("d MMMM yyyy") ?: activity.getString(R.string.label_no_date)
            val endDate = localProfile.subscriptionEndDate?.parseDate("yyyy-MM-dd")?.formatDate("d MMMM yyyy") ?: activity.getString(R.string.label_no_date)
            subscriptionInfo.append(
                activity.getString(
                    R.string.label_subscription_tok,
                    localProfile.subscriptionType,
                    startDate,
                    endDate
                )
            )
            // Unlike the dates above, these fields go into the text as stored, without
            // reformatting; getString formats a null productId as the text null.
            val productId = localProfile.productId
            val subscriptionStartDate = localProfile.subscriptionStartDate ?: activity.getString(R.string.label_no_date)
            val subscriptionExpirationDate = localProfile.subscriptionExpirationDate ?: activity.getString(R.string.label_no_date)
            subscriptionInfo.append(
                activity.getString(
                    R.string.label_subscription_google,
                    productId,
                    subscriptionStartDate,
                    subscriptionExpirationDate
                )
            )
        } else if (localProfile.subscriptionType.isNullOrBlank().not()) {
            val startDate = localProfile.subscriptionTokStartDate?.parseDate("yyyy-MM-dd")?.formatDate("d MMMM yyyy") ?: activity.getString(R.string.label_no_date)
            val endDate = localProfile.subscriptionEndDate?.parseDate("yyyy-MM-dd")?.formatDate("d MMMM yyyy") ?: activity.getString(R.string.label_no_date)
            subscriptionInfo.append(
                activity.getString(
                    R.string.label_subscription_tok,
                    localProfile.subscriptionType,
                    startDate,
                    endDate
                )
            )
            // Only the first section has data here, so the second is replaced by its fixed empty
            // label.
            subscriptionInfo.append(activity.getString(R.string.label_subscription_google_empty))
        } else if (localProfile.subscriptionActive == true) {
            // This mirrors the previous branch: the first section is the empty label and the
            // second carries productId and its two dates.
            subscriptionInfo.append(activity.getString(R.string.label_subscription_tok_empty))
            val productId = localProfile.productId
            val subscriptionStartDate = localProfile.subscriptionStartDate ?: activity.getString(R.string.label_no_date)
            val subscriptionExpirationDate = localProfile.subscriptionExpirationDate ?: activity.getString(R.string.label_no_date)
            subscriptionInfo.append(
                activity.getString(
                    R.string.label_subscription_google,
                    productId,
                    subscriptionStartDate,
                    subscriptionExpirationDate
                )
            )
        }

        return subscriptionInfo.toString()
    }

    /**
     * Gives priority to a non-blank subscriptionType. When both flags are set only the type is
     * named. When only subscriptionActive is true, the subscription_type_google label is named
     * instead. Otherwise the free-subscription text is used.
     */
    private fun describeSubscriptionStatus(activity: Activity): String {
        val localProfile = profileRepo.get()
        return when {
            localProfile.subscriptionType.isNullOrBlank().not() -> {
                activity.getString(R.string.paid_subscription_info, localProfile.subscriptionType)
            }
            localProfile.subscriptionActive == true -> {
                activity.getString(R.string.paid_subscription_info, activity.getString(R.string.subscription_type_google))
            }
            else -> {
                activity.getString(R.string.free_subscription_info)
            }
        }
    }

    /**
     * Wysyła korespondencję mailową z temat przekazanym przez `@param subject` do
     * helpdesk'u.
     * @param activity Aktywność inicjująca wysłanie korespondencji.
     * @param subject Zasób z tematem korespondencji.
     */
    private fun sendEmail(activity: Activity, subject: Int, additionalInfo: String) {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the recipient goes
        // in EXTRA_EMAIL rather than in the URI.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(
                "help@support.example"
            )
        )
        // subject is a string resource id, resolved here in the activity's locale.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(subject))

        val subscriptionStatus = describeSubscriptionStatus(activity)
        // Shows the stored userId only when profileRepo reports a logged-in user, otherwise the
        // localized no string.
        val loginInfo = activity.getString(
            R.string.label_user_logged_in,
            if (profileRepo.isUserLoggedIn()) prefs.userId else activity.getString(R.string.no)
        )
        val deviceIdInfo = activity.getString(R.string.label_device_id, prefs.deviceId)
        val pushTokenId = activity.getString(R.string.label_push_token_id, prefs.pushToken)
        val version =
            activity.getString(R.string.label_app_version, "2.23.5")

        val sdkVer = Build.VERSION.SDK_INT
        // The OS line starts with the API level and a trailing space; the block below may add the
        // matching VERSION_CODES names in parentheses after the formatted label, so API 33 ends
        // with (TIRAMISU).
        var osBuild = activity.getString(R.string.label_os, "$sdkVer ")
        try {
            // Reads the public static Int constants of Build.VERSION_CODES by reflection; getInt
            // ignores its receiver for static fields, which is why a throwaway Any() is passed.
            val fields = Build.VERSION_CODES::class.java.fields
            var codeName = ""
            // More than one constant can hold the same value, so every match is kept and the names
            // are joined with single spaces.
            val matchingFields = fields
                .filter { it.getInt(Any()) == Build.VERSION.SDK_INT }
            matchingFields
                .forEachIndexed { index, field ->
                    if (index > 0) {
                        codeName += " "
                    }
                    codeName += field.name
                }
            // When no constant matches, the line keeps only the number.
            if (matchingFields.isNotEmpty()) {
                osBuild += "($codeName)"
            }
        } catch (e: Exception) {
            // A reflection failure is only logged; osBuild keeps its numeric form and the email
            // still goes out.
            Log.e("app.EmailUtils", e.localizedMessage, e)
        }
        val device = activity.getString(R.string.label_model, Build.MODEL)
        val manufacturer = activity.getString(R.string.label_manufacturer, Build.MANUFACTURER)
        // Shows the userId when prefs.deviceBound is set, otherwise the unbound label.
        val deviceBound = activity.getString(
            R.string.label_device_bound,
            if (prefs.deviceBound) prefs.userId else activity.getString(R.string.label_device_unbound)
        )
        // The sections are joined with no separators, so line breaks between them must come from
        // the resource strings themselves; the caller's additionalInfo always comes last.
        val text =
            manufacturer + device + osBuild + version + deviceIdInfo + pushTokenId + loginInfo + subscriptionStatus + deviceBound + describeSubscription(
                activity
            ) + additionalInfo
        intent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            // createChooser makes the picker appear even when a default email app is set.
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    activity.getString(R.string.send_email)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // The web form opens only if queryIntentActivities finds a handler; otherwise nothing
            // happens and the user gets no feedback.
            val email = Uri.parse("https://contact.example/form#message")
            val intent = Intent(Intent.ACTION_VIEW, email)
            val pm = activity.packageManager
            val resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resInfoList.isNotEmpty()) {
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            // Report any other failure.
            ErrorReporter.instance().report(e)
        }
    }

    /**
     * Wysyła maila do Helpdesk'a.
     * @param activity Aktywność inicjująca wysyłkę korespondencji.
     */
    override fun sendEmailToHelpdesk(activity: Activity, subject: Int, additionalInfo: String) {
        // RATE_SEND_EMAIL_CLICK is logged on every path through here, including the radio and
        // String-name podcast overloads that delegate to this method.
        firebaseAnalyticsInteractor.logEvent(activity, "RATE_SEND_EMAIL_CLICK")
        sendEmail(activity, subject, additionalInfo)
    }

    /**
     * Wysyła maila związanego z problemem z odtwarzaniem podcastu.
     * @param activity Aktywność inicjująca wysyłkę maila.
     * @param podcastName Nazwa podcastu.
     * @param timestamp Znacznik czasu.
     */
    override fun sendEmailToHelpdeskFromRadio(
        activity: Activity,
        podcastName: String,
        timestamp: String
    ) {
        // This path logs two events: this one, then RATE_SEND_EMAIL_CLICK inside
        // sendEmailToHelpdesk.
        firebaseAnalyticsInteractor.logEvent(activity, "ERROR_RADIO_SEND_EMAIL_CLICK")
        // The extra text is the podcast name and timestamp, followed by the prompt asking the user
        // to describe the problem.
        sendEmailToHelpdesk(
            activity,
            R.string.email_technical_message_subject,
            activity.getString(R.string.email_from_radio_additional, podcastName, timestamp)
                    + activity.getString(R.string.label_describe_problem)
        )
    }

    /**
     * Wysyła maila związanego z problemem z odtwarzaniem podcastu.
     * @param activity Aktywność inicjująca wysyłkę maila.
     * @param podcast Informacje o podcaście.
     */
    override fun sendEmailToHelpdeskWithFailedPodcast(activity: Activity, podcast: Podcast?) {
        firebaseAnalyticsInteractor.logEvent(activity, "ERROR_PODCAST_SEND_EMAIL_CLICK")
        // A null podcast gives a placeholder in angle brackets for the user to replace; otherwise
        // the name and emission text go on two lines.
        val additionalInfo = if (podcast == null) {
            activity.getString(
                R.string.label_podcast,
                "<" + activity.getString(R.string.enter_podcast_name) + ">"
            )
        } else {
            activity.getString(
                R.string.label_podcast,
                podcast.name + "\n" + podcast.podcast_emission_text
            )
        }
        // This calls sendEmail directly, so unlike the String overload only one analytics event is
        // logged.
        sendEmail(activity, R.string.email_podcast_error_subject, additionalInfo)
    }

    /**
     * Wysyła maila związanego z problemem z odtwarzaniem podcastu.
     * @param activity Aktywność inicjująca wysyłkę maila.
     * @param podcastName Nazwa podcastu.
     */
    override fun sendEmailToHelpdeskWithFailedPodcast(activity: Activity, podcastName: String) {
        // Unlike the Podcast? overload, this goes through sendEmailToHelpdesk, so
        // RATE_SEND_EMAIL_CLICK is logged too.
        firebaseAnalyticsInteractor.logEvent(activity, "ERROR_PODCAST_SEND_EMAIL_CLICK")
        sendEmailToHelpdesk(
            activity,
            R.string.email_podcast_error_subject,
            activity.getString(
                R.string.podcast_name,
                podcastName
            )
        )
    }

    companion object
}
