/*
 * Horizontal alignment choices, mapped by Gson to the JSON codes "1", "2" and "3".
 */
package com.user.sdk.inAppDialog.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public enum Alignment implements Serializable {
	@SerializedName("1")
	LEFT,

	@SerializedName("2")
	RIGHT,

	@SerializedName("3")
	CENTER
}
