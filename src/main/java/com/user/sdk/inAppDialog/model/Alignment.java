package com.user.sdk.inAppDialog.model;

import java.io.Serializable;

import sf.PropertyName;

/**
 * Shared by ExitButton, ButtonElement and TextElement.
 */
public enum Alignment implements Serializable {
	@PropertyName("1")
	LEFT,

	@PropertyName("2")
	RIGHT,

	@PropertyName("3")
	CENTER
}
