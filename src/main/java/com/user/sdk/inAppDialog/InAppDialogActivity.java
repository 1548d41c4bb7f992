/*
 * Shows an in-app dialog: createIntent puts the dialog in the launch Intent as a Serializable
 * extra, onCreate reads it back and hands it to a presenter made with the SDK's listener, and
 * onDestroy dismisses that presenter if it is still showing. A flag in saved state makes a
 * recreated activity finish instead of presenting again.
 */
package com.user.sdk.inAppDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.user.sdk.inAppDialog.model.InAppDialog;

import java.io.Serializable;
import java.util.Objects;

import vk.Sdk;
import xk.InAppDialogPresenter;

public class InAppDialogActivity extends FragmentActivity {
	private static final String DIALOG_EXTRA_KEY = "DIALOG";
	private static final String ALREADY_SHOWN_EXTRA_KEY = "EXTRA_DIALOG_ALREADY_SHOWN";

	private InAppDialogPresenter dialog = null;

	public static Intent createIntent(Context context, InAppDialog dialog) {
		Intent intent = new Intent(context, InAppDialogActivity.class);
		intent.putExtra(DIALOG_EXTRA_KEY, dialog);
		return intent;
	}

	private InAppDialog getDialog() {
		Serializable dialog = getIntent().getSerializableExtra(DIALOG_EXTRA_KEY);
		// Started without the extra, this throws NullPointerException; launch through
		// createIntent.
		Objects.requireNonNull(dialog);

		return (InAppDialog) dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog was already shown before the activity was recreated
		if (savedInstanceState != null && savedInstanceState.getBoolean(ALREADY_SHOWN_EXTRA_KEY, false)) {
			finish();
			// Returning before the presenter is created leaves dialog null, which onDestroy's null
			// check covers.
			return;
		}

		InAppDialogPresenter dialog = InAppDialogPresenter.create(this, Sdk.getInstance().getInAppDialogListener());
		this.dialog = dialog;

		dialog.setInAppDialog(getDialog());
		dialog.present(this);
	}

	@Override
	public void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Written on every save, so any later restore finishes in onCreate.
		outState.putBoolean(ALREADY_SHOWN_EXTRA_KEY, true);
		super.onSaveInstanceState(outState);
	}
}
