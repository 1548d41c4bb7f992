/*
 * Builds toasts through CustomToast that differ only in background colour: error, normal or
 * success. All three use the same check icon and text colour, pass the caller's duration through,
 * and return the Toast from CustomToast.make to the caller.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import fm.tokfm.android.R
import toast.CustomToast

class ToastHelper {

    companion object {

        /**
         * The two trailing false arguments are the same in all three methods; only the background
         * colour resource changes.
         */
        fun showErrorToast(context: Context, msg: String, duration: Int): Toast {
            return CustomToast.make(
                context,
                msg,
                ContextCompat.getDrawable(context, R.drawable.ic_check_white_24dp),
                ContextCompat.getColor(context, R.color.toast_error_bg),
                ContextCompat.getColor(context, R.color.toast_text), duration, false, false
            )
        }

        fun showNormalToast(context: Context, msg: String, duration: Int): Toast {
            return CustomToast.make(
                context,
                msg,
                ContextCompat.getDrawable(context, R.drawable.ic_check_white_24dp),
                ContextCompat.getColor(context, R.color.toast_normal_bg),
                ContextCompat.getColor(context, R.color.toast_text), duration, false, false
            )
        }

        fun showSuccessToast(context: Context, msg: String, duration: Int): Toast {
            return CustomToast.make(
                context,
                msg,
                ContextCompat.getDrawable(context, R.drawable.ic_check_white_24dp),
                ContextCompat.getColor(context, R.color.toast_success_bg),
                ContextCompat.getColor(context, R.color.toast_text), duration, false, false
            )
        }
    }
}
