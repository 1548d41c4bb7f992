// Stand-in for the User.com SDK's in-app dialog presenter (the SDK is not on the class path). A
// plain stand-in: it shows no dialog UI; present() closes the hosting activity at once.
package xk;

import android.app.Activity;
import android.content.Context;

import com.user.sdk.inAppDialog.model.InAppDialog;

public class InAppDialogPresenter {
    private InAppDialog inAppDialog;

    private InAppDialogPresenter() {
    }

    public static InAppDialogPresenter create(Context context, InAppDialogListener listener) {
        return new InAppDialogPresenter();
    }

    public void setInAppDialog(InAppDialog inAppDialog) {
        this.inAppDialog = inAppDialog;
    }

    public void present(Activity activity) {
        activity.finish();
    }

    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }
}
