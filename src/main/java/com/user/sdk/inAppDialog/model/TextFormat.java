/*
 * Text styles, coded "1" to "4" in JSON; a set of them styles one text.
 */
package com.user.sdk.inAppDialog.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public enum TextFormat implements Serializable {
	@SerializedName("1")
	NONE,

	@SerializedName("2")
	BOLD,

	@SerializedName("3")
	ITALIC,

	@SerializedName("4")
	UNDERLINE
}
