/*
 * Turns app errors and action results into toasts, log entries and crash reports. The three handle
 * overloads are the entry points. One sends an AppError to a specific handler based on its runtime
 * type. One maps a BaseError from a favourites or playlist action to a success or failure toast.
 * One shows a formatted string resource. Most handlers read strings through the context given at
 * construction, but openApp navigates through the router using the activity currently shown.
 */
package com.belmenix.tokfm.presentation.common.base

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.error.AuthError
import app.error.AppError
import app.error.BaseError
import app.error.CauseError
import app.error.CodedError
import app.error.ConfigError
import app.error.EmptyError
import app.error.FatalError
import app.error.IndexedError
import app.error.IoError
import app.error.LabeledError
import app.error.OfflineError
import app.error.PlaybackError
import app.error.RetryableError
import app.error.StreamError
import app.error.SyncError
import app.error.TaggedError
import app.error.TimeoutError
import app.error.UnknownError
import app.error.ValidationError
import app.error.WrappedError
import app.ui.ToastHelper
import com.belmenix.tokfm.App
import com.belmenix.tokfm.domain.utils.AppLogger
import reporting.ErrorReporter
import fm.tokfm.android.R

/**
 * The class is open, and the three handle overrides stay overridable because overrides are open by
 * default. The other handlers are final, so subclasses can only add behavior around them.
 */
open class ViewErrorHandler(
    private val context: Context,
    val viewRouter: ViewRouter,
) : ErrorHandler {
    companion object {}

    private val _errorClose = MutableLiveData<Unit>()
    /**
     * The override exposes the mutable instance itself rather than a read-only view.
     */
    override val errorClose = _errorClose

    override fun handle(error: AppError) {
        // Every AppError is logged before dispatch. The RuntimeException only carries the text,
        // which falls back to the error's own string form when its message is null.
        AppLogger.logError("n7.ErrorHandler", RuntimeException("Handling: ${error.message ?: error}"))
        // Branches are tested from top to bottom and only the first matching type runs, so moving
        // a branch can change which handler a subtype reaches.
        when (error) {
            is IndexedError -> handleHttpError(error)
            is CodedError -> handleNoConnectionError(error.code)
            is WrappedError -> if (error.source is CodedError)
                // Only a WrappedError whose source is a CodedError shows the no-connection toast,
                // and it passes no message, so nothing extra is logged. Any other WrappedError
                // does nothing further and never reaches the fallback branch.
                handleNoConnectionError()

            is SyncError -> handleNotFoundError(error)
            is CauseError -> handleParseError()

            is ValidationError -> showRawError(error)
            is OfflineError -> handleDefaultError()
            is EmptyError -> openApp()
            is IoError -> handleIoError()
            is AuthError -> handleNotEnoughSpace()
            is LabeledError -> handleWifiPlayRequired(error.label)
            is TaggedError -> handleWifiDownloadRequired(error.tag)

            is ConfigError -> handlePrerollError(error)
            is UnknownError -> handleFileNotFound(error)
            is TimeoutError -> handlePlayerError(error)

            else -> handleUnhandledError(error)
        }
    }

    override fun handle(warning: BaseError) {
        AppLogger.logError("n7.ErrorHandler", RuntimeException("Handling: ${warning.message ?: warning}"))
        // There is no else branch, so a BaseError of any other type is only logged above.
        when (warning) {
            is PlaybackError -> handleRemoveFromFavourites(warning)
            is RetryableError -> handleAddToFavourites(warning)
            is StreamError -> handleRemoveFromPlaylist(warning)
            is FatalError -> handleAddToPlaylist(warning)
        }
    }

    override fun handle(resId: Int, extra: Any?) {
        // The resource is formatted with extra as its single format argument, so the string needs
        // a matching placeholder for the value to appear.
        val msg = context.getString(resId, extra)
        ToastHelper.showErrorToast(context, msg, Toast.LENGTH_LONG).show()
    }

    private fun showRawError(error: ValidationError) {
        // A null message becomes the literal text "null" through toString.
        ToastHelper.showErrorToast(context, error.message.toString(), Toast.LENGTH_LONG).show()
    }

    fun handleUnauthorized() {
        ToastHelper.showErrorToast(context, context.getString(R.string.error_unauthorized), Toast.LENGTH_LONG).show()
    }

    fun handleDefaultError() {
        ToastHelper.showErrorToast(context, context.getString(R.string.error_default), Toast.LENGTH_LONG).show()
    }

    fun handleGenericError() {
        // This shows the same string as handleDefaultError. It is reached from handleHttpError for
        // any status code other than 401 and 404.
        ToastHelper.showErrorToast(context, context.getString(R.string.error_default), Toast.LENGTH_LONG).show()
    }

    fun handleNotFound() {
        ToastHelper.showErrorToast(context, context.getString(R.string.error_no_found), Toast.LENGTH_LONG).show()
    }

    fun handleParseError() {
        ToastHelper.showErrorToast(context, context.getString(R.string.error_parse), Toast.LENGTH_LONG).show()
    }

    /**
     * The msg value is used as the log tag in logError. With the default null, only the toast
     * appears and nothing is logged.
     */
    fun handleNoConnectionError(msg: String? = null) {
        ToastHelper.showErrorToast(context, context.getString(R.string.error_no_connection), Toast.LENGTH_LONG).show()
        logError(msg, "No Internet connection.")
    }

    fun handleRemoveFromFavourites(error: PlaybackError) {
        // When enabled is true, the user sees a short normal success toast and a debug line is
        // logged. When false, an error toast appears and a failure is logged as an error.
        if (error.enabled) {
            ToastHelper.showNormalToast(context, context.getString(R.string.remove_from_favourites_success),
                Toast.LENGTH_SHORT).show()
            AppLogger.logDebug("n7.ErrorHandler", "Removing podcast from favourites: success")
        } else {
            ToastHelper.showErrorToast(context, context.getString(R.string.remove_from_favourites_error),
                Toast.LENGTH_SHORT).show()
            AppLogger.logError("n7.ErrorHandler", RuntimeException("Removing podcast from favourites: FAILED"))
        }
    }

    fun handleRemoveFromPlaylist(error: StreamError) {
        // The cancelable flag chooses between the success path and the failure path, in the same
        // way as the other result handlers.
        if (error.cancelable) {
            ToastHelper.showNormalToast(context, context.getString(R.string.remove_from_playlist_success),
                Toast.LENGTH_SHORT).show()
            AppLogger.logDebug("n7.ErrorHandler", "Removing podcast from playlist: success")
        } else {
            ToastHelper.showErrorToast(context, context.getString(R.string.remove_from_playlist_error),
                Toast.LENGTH_SHORT).show()
            AppLogger.logError("n7.ErrorHandler", RuntimeException("Removing podcast from playlist: FAILED"))
        }
    }

    fun handleAddToFavourites(error: RetryableError) {
        // Unlike the other result handlers, this one logs under a different tag.
        if (error.retryable) {
            ToastHelper.showNormalToast(context, context.getString(R.string.add_to_favourites_success),
                Toast.LENGTH_SHORT).show()
            AppLogger.logDebug("n7.BottomDialogFragment", "Adding program to favourites: success")
        } else {
            ToastHelper.showErrorToast(context, context.getString(R.string.add_to_favourites_error),
                Toast.LENGTH_SHORT).show()
            AppLogger.logError("n7.BottomDialogFragment", RuntimeException("Adding program to favourites: FAILED"))
        }
    }

    fun handleAddToPlaylist(error: FatalError) {
        // The fatal flag set to true takes the success path here.
        if (error.fatal) {
            ToastHelper.showNormalToast(context, context.getString(R.string.add_to_playlist_success),
                Toast.LENGTH_SHORT).show()
            AppLogger.logDebug("n7.ErrorHandler", "Added podcast to playlist: success")
        } else {
            ToastHelper.showErrorToast(context, context.getString(R.string.add_to_playlist_error),
                Toast.LENGTH_SHORT).show()
            AppLogger.logError("n7.ErrorHandler", RuntimeException("Added podcast to playlist: FAILED"))
        }
    }

    fun handlePlayerError(error: TimeoutError) {
        // The error is recorded with the crash reporter before the toast is shown, using the
        // error's cause and message as the text.
        ErrorReporter.instance().record(Throwable("handlePlayerError ${error.cause} ${error.message}"))
        ToastHelper.showErrorToast(context, context.getString(R.string.player_error_message), Toast.LENGTH_LONG).show()
    }

    /**
     * Navigation uses the activity currently shown rather than the context this handler was built
     * with.
     */
    fun openApp() {
        viewRouter.navigateToSellingPopup(App.currentActivity)
    }

    fun handleFileNotFound(error: UnknownError) {
        // This uses a short toast, and the same message is sent both to the app log and to the
        // crash reporter.
        ToastHelper.showErrorToast(context, context.getString(R.string.error_file_not_found), Toast.LENGTH_SHORT).show()
        AppLogger.logError("n7.ErrorHandler", RuntimeException("Download file not found: ${error.message}"))
        ErrorReporter.instance().record(Throwable("Download file not found: ${error.message}"))
    }

    fun handlePrerollError(error: ConfigError) {
        // No toast is shown, so the user gets no visible feedback for this error.
        Log.w("n7.ErrorHandler", "Wystąpił błąd ładowania reklamy!")
        ErrorReporter.instance().record(Throwable("Handle preroll error: ${error.message}"))
    }

    fun handleWifiPlayRequired(msg: String?) {
        // The msg value becomes the log tag; a null msg leaves only the toast.
        ToastHelper.showErrorToast(context, context.getString(R.string.wifi_play_required_text), Toast.LENGTH_LONG).show()
        logError(msg, "Wi-Fi required to play.")
    }

    fun handleWifiDownloadRequired(msg: String?) {
        ToastHelper.showErrorToast(context, context.getString(R.string.wifi_download_required_text), Toast.LENGTH_LONG).show()
        logError(msg, "Wi-Fi required to download.")
    }

    fun handleIoError() {
        ToastHelper.showErrorToast(context, context.getString(R.string.io_error_message), Toast.LENGTH_LONG).show()
    }

    fun handleUnhandledError(error: AppError) {
        // This is the fallback for AppError types with no matching branch. The error is logged,
        // reported with its string form, cause and message, and then shown with the default text.
        AppLogger.logError("n7.ErrorHandler", RuntimeException("logUnhandledError: ${error.message}"))
        ErrorReporter.instance().record(Throwable("logUnhandledError error $error ${error.cause} ${error.message}"))
        ToastHelper.showErrorToast(context, context.getString(R.string.error_default), Toast.LENGTH_LONG).show()
    }

    fun handleHttpError(error: IndexedError) {
        // For example, code 401 shows the unauthorized toast, 404 shows the not-found toast, and
        // 500 or any other code shows the default message.
        when (error.code) {
            401 -> handleUnauthorized()
            404 -> handleNotFound()
            else -> handleGenericError()
        }
    }

    fun handleNotFoundError(error: SyncError) {
        // The error's own message is shown when it is non-null; otherwise the generic not-found
        // string is used.
        ToastHelper.showErrorToast(context, error.message ?: context.getString(R.string.error_no_found), Toast.LENGTH_LONG).show()
    }

    fun handleNotEnoughSpace() {
        ToastHelper.showErrorToast(context, context.getString(R.string.not_enough_space_for_podcasts_long), Toast.LENGTH_LONG).show()
    }

    fun logError(key: String?, value: String?) {
        // Both values must be non-null. The key is the log tag and the value becomes the exception
        // message, so handleWifiDownloadRequired(null) logs nothing.
        if (key != null && value != null) AppLogger.logError(key, RuntimeException(value))
    }
}
