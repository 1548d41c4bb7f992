package com.user.sdk.inAppDialog.model;

import sf.PropertyName;

/**
 * Not Serializable itself; each implementation must be, because elements travel inside
 * InAppDialog.
 */
public interface DialogElement {

	@PropertyName("type")
	ElementType2 getType();

	enum ElementType2 {
		@PropertyName("1")
		BUTTON,

		@PropertyName("2")
		TEXT,

		@PropertyName("3")
		IMAGE,
	}
}
