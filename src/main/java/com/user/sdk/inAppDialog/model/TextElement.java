/*
 * Describes a text item of an in-app dialog: its text, styles, alignment, font, color and four
 * margins, read through the @SerializedName keys; getType reports TEXT. It has the same fields and
 * keys as ButtonElement except the button's color, link and radius.
 */
package com.user.sdk.inAppDialog.model;

import java.io.Serializable;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class TextElement implements DialogElement, Serializable {

	@SerializedName("text")
	String text;

	/**
	 * Styles combine as a set, e.g. {BOLD, ITALIC}; the set may also be null.
	 */
	@SerializedName("format")
	Set<TextFormat> format;

	@SerializedName("alignment")
	Alignment alignment;

	@SerializedName("font_family")
	String fontFamily;

	/**
	 * Boxed like the margins, so null means the value was not given and callers must check before
	 * unboxing.
	 */
	@SerializedName("font_size")
	Integer fontSize;

	@SerializedName("text_color")
	String textColor;

	@SerializedName("top_margin")
	Integer topMargin;

	@SerializedName("right_margin")
	Integer rightMargin;

	@SerializedName("bot_margin")
	Integer bottomMargin;

	@SerializedName("left_margin")
	Integer leftMargin;

	public TextElement(String text, Set<TextFormat> format, Alignment alignment, String fontFamily, Integer fontSize, String textColor, Integer topMargin, Integer rightMargin, Integer bottomMargin, Integer leftMargin) {
		this.text = text;
		this.format = format;
		this.alignment = alignment;
		this.fontFamily = fontFamily;
		this.fontSize = fontSize;
		this.textColor = textColor;
		this.topMargin = topMargin;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
		this.leftMargin = leftMargin;
	}

	@Override
	public ElementType2 getType() {
		return ElementType2.TEXT;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public Integer getBottomMargin() {
		return bottomMargin;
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
}
