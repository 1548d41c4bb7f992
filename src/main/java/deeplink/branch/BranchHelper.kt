/*
 * Wraps the Branch SDK: initBranch sets logging, an optional API host and the auto instance, and
 * startSession opens a session whose result becomes one nullable link string. resolveDeepLink
 * picks that string by priority: canonical URL, then link alias, then the ~referring_link custom
 * metadata, else null; an error also yields null. The branchInitialized flag lives in the
 * companion, so all instances share it.
 */
package deeplink.branch

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import com.belmenix.tokfm.dependencies.module.localBackendUrl
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

class BranchHelper {
    companion object {
        private const val TAG = "BranchUtil"
        /**
         * Read by startSession to decide whether to force a new session and whether to call init
         * or reInit.
         */
        private var branchInitialized = false

        /**
         * Calls clickHandler exactly once per callback. Empty strings are skipped like nulls: a
         * canonical URL of "" with alias "promo" hands "promo" to the handler.
         */
        private fun resolveDeepLink(
            clickHandler: (String?) -> Unit,
            referringParams: BranchUniversalObject?,
            linkProperties: LinkProperties?,
            error: BranchError?
        ) {
            if (error != null) {
                Log.e(TAG, "Branch init failed: ${error.message}")
                clickHandler(null)
            } else {
                val canonicalUrl = referringParams?.canonicalUrl
                if (!canonicalUrl.isNullOrEmpty()) {
                    Log.d(TAG, "canonicalUrl: $canonicalUrl")
                    clickHandler(canonicalUrl)
                    return
                }

                val alias = linkProperties?.alias
                if (!alias.isNullOrEmpty()) {
                    Log.d(TAG, "alias: $alias")
                    clickHandler(alias)
                    return
                }

                // A missing key gives null and falls through to the final null result.
                val referringLink = referringParams
                    ?.contentMetadata?.customMetadata
                    ?.get("~referring_link")
                if (!referringLink.isNullOrEmpty()) {
                    Log.d(TAG, "referringLink: $referringLink")
                    clickHandler(referringLink)
                    return
                }

                Log.d(TAG, "can not parse url")
                clickHandler(null)
                return
            }
        }
    }

    fun initBranch(context: Context) {
        Branch.enableLogging()
        // The setting that sends the app's clients to a local backend sends Branch there too; the
        // SDK speaks https only, which that port also takes.
        localBackendUrl("branch/")?.let { Branch.setAPIUrl(it.replaceFirst("http://", "https://")) }

        // Runs after setAPIUrl so the instance it creates uses the overridden host; when
        // localBackendUrl returns null the default host stays.
        Branch.getAutoInstance(context)
    }

    fun startSession(activity: Activity, uri: Uri?, deepLinkHandler: (String?) -> Unit) {
        if (!branchInitialized) {
            // Force Branch to start a new session
            activity.intent.putExtra("branch_force_new_session", true)
        }

        // The callback routes through resolveDeepLink so the caller only sees a string or null;
        // uri may be null.
        Branch.sessionBuilder(activity)
            .withCallback { universalObject, linkProperties, error ->
                resolveDeepLink(deepLinkHandler, universalObject, linkProperties, error)
            }
            .withData(uri)
            .run {
                if (branchInitialized) {
                    Log.d(TAG, "init")
                    this.init()
                    branchInitialized = true
                } else {
                    Log.d(TAG, "reInit")
                    this.reInit()
                }
            }
    }
}
