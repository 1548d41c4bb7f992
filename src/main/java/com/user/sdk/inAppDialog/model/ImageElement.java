/*
 * Describes an image item of an in-app dialog: its url and four margins, with getType fixed to
 * IMAGE.
 */
package com.user.sdk.inAppDialog.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ImageElement implements DialogElement, Serializable {
	@SerializedName("url")
	String url;

	/**
	 * Margins are boxed Integers that may be null when not set; the JSON keys match those of
	 * ButtonElement and TextElement, including "bot_margin" for the bottom.
	 */
	@SerializedName("top_margin")
	Integer topMargin;

	@SerializedName("right_margin")
	Integer rightMargin;

	@SerializedName("bot_margin")
	Integer bottomMargin;

	@SerializedName("left_margin")
	Integer leftMargin;

	public ImageElement(String url, Integer topMargin, Integer rightMargin, Integer bottomMargin, Integer leftMargin) {
		this.url = url;
		this.topMargin = topMargin;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
		this.leftMargin = leftMargin;
	}

	@Override
	public ElementType2 getType() {
		return ElementType2.IMAGE;
	}

	public Integer getBottomMargin() {
		return bottomMargin;
	}

	public Integer getLeftMargin() {
		return leftMargin;
	}

	public Integer getRightMargin() {
		return rightMargin;
	}

	public Integer getTopMargin() {
		return topMargin;
	}

	public String getUrl() {
		return url;
	}
}
