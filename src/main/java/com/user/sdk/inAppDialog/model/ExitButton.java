/*
 * Color, alignment, margins and visibility of a dialog's exit control.
 */
package com.user.sdk.inAppDialog.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ExitButton implements Serializable {
	@SerializedName("color")
	String color;

	@SerializedName("alignment")
	Alignment alignment;

	/**
	 * Primitive ints, unlike the element classes' Integer margins, so there is no null to check
	 * and no way to tell an absent value from 0.
	 */
	@SerializedName("top_margin")
	int topMargin;

	@SerializedName("horizontal_margin")
	int horizontalMargin;

	/**
	 * Boxed Boolean, so it can be null; unboxing getVisible() directly would then throw.
	 */
	@SerializedName("visible")
	Boolean visible;

	public ExitButton(String color, Alignment alignment, int topMargin, int horizontalMargin, Boolean visible) {
		this.color = color;
		this.alignment = alignment;
		this.topMargin = topMargin;
		this.horizontalMargin = horizontalMargin;
		this.visible = visible;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public String getColor() {
		return color;
	}

	public int getHorizontalMargin() {
		return horizontalMargin;
	}

	public int getTopMargin() {
		return topMargin;
	}

	public Boolean getVisible() {
		return visible;
	}
}
