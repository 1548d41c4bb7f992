/*
 * Background of an in-app dialog, given as a color string and an image url; either may be null.
 */
package com.user.sdk.inAppDialog.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DialogBackground implements Serializable {
	@SerializedName("color")
	String color;

	@SerializedName("url")
	String url;

	public DialogBackground(String color, String url) {
		this.color = color;
		this.url = url;
	}

	public String getColor() {
		return color;
	}

	public String getUrl() {
		return url;
	}
}
