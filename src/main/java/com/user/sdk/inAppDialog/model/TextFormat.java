package com.user.sdk.inAppDialog.model;

import java.io.Serializable;

import sf.PropertyName;

/**
 * Sets of these are held by TextElement and ButtonElement; NONE is a plain member like the rest.
 */
public enum TextFormat implements Serializable {
	@PropertyName("1")
	NONE,

	@PropertyName("2")
	BOLD,

	@PropertyName("3")
	ITALIC,

	@PropertyName("4")
	UNDERLINE
}
