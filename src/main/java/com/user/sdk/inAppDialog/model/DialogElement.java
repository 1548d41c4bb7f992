/*
 * Common type of in-app dialog items; getType names the kind, coded "1" to "3" by ElementType2.
 */
package com.user.sdk.inAppDialog.model;

import com.google.gson.annotations.SerializedName;

public interface DialogElement {

	@SerializedName("type")
	ElementType2 getType();

	enum ElementType2 {
		@SerializedName("1")
		BUTTON,

		@SerializedName("2")
		TEXT,

		@SerializedName("3")
		IMAGE,
	}
}
