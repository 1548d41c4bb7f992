/*
 * Holds the text, styling, margins, corner radius and link of a button item in an in-app dialog,
 * read through the @SerializedName keys; getType reports BUTTON. Numeric settings are boxed
 * Integers, so an absent value is null and must be checked before unboxing.
 */
package com.user.sdk.inAppDialog.model;

import java.io.Serializable;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class ButtonElement implements DialogElement, Serializable {

	@SerializedName("text")
	String text;

	/**
	 * A set of TextFormat values, so styles combine, e.g. {BOLD, UNDERLINE}; null when absent.
	 */
	@SerializedName("format")
	Set<TextFormat> format;

	@SerializedName("alignment")
	Alignment alignment;

	@SerializedName("font_family")
	String fontFamily;

	@SerializedName("font_size")
	Integer fontSize;

	@SerializedName("text_color")
	String textColor;

	@SerializedName("color")
	String color;

	@SerializedName("link")
	String link;

	@SerializedName("top_margin")
	Integer topMargin;

	@SerializedName("right_margin")
	Integer rightMargin;

	/**
	 * The abbreviated key is shared with TextElement and ImageElement.
	 */
	@SerializedName("bot_margin")
	Integer bottomMargin;

	@SerializedName("left_margin")
	Integer leftMargin;

	@SerializedName("radius")
	Integer radius;

	public ButtonElement(String text, Set<TextFormat> format, Alignment alignment, String fontFamily,
						 Integer fontSize, String textColor, String color, String link,
						 Integer topMargin, Integer rightMargin, Integer bottomMargin, Integer leftMargin,
						 Integer radius) {
		this.text = text;
		this.format = format;
		this.alignment = alignment;
		this.fontFamily = fontFamily;
		this.fontSize = fontSize;
		this.textColor = textColor;
		this.color = color;
		this.link = link;
		this.topMargin = topMargin;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
		this.leftMargin = leftMargin;
		this.radius = radius;
	}

	/**
	 * Fixed to BUTTON, which tells this class apart among DialogElement implementations.
	 */
	@Override
	public ElementType2 getType() {
		return ElementType2.BUTTON;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public Integer getBottomMargin() {
		return bottomMargin;
	}

	public String getColor() {
		return color;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public Integer getFontSize() {
		return fontSize;
	}

	public Integer getLeftMargin() {
		return leftMargin;
	}

	public Integer getRadius() {
		return radius;
	}

	public Integer getRightMargin() {
		return rightMargin;
	}

	public String getText() {
		return text;
	}

	public String getTextColor() {
		return textColor;
	}

	public Set<TextFormat> getFormat() {
		return format;
	}

	public Integer getTopMargin() {
		return topMargin;
	}

	public String getLink() { return link; }
}
