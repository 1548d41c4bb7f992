/*
 * Top-level model of an in-app dialog: its position, name, ordered items, exit control and
 * background, plus a campaign id set afterwards. InAppDialogActivity passes it as a Serializable
 * Intent extra, so the model classes it references implement Serializable too.
 */
package com.user.sdk.inAppDialog.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InAppDialog implements Serializable {
	@SerializedName("type")
	DialogPosition type;

	@SerializedName("name")
	String name;

	@SerializedName("items")
	List<DialogElement> items;

	@SerializedName("exit_button")
	ExitButton exitButton;

	@SerializedName("background")
	DialogBackground background;

	String campaignId;

	public InAppDialog(DialogPosition type, String name, List<DialogElement> items, ExitButton exitButton, DialogBackground background) {
		this.type = type;
		this.name = name;
		this.items = items;
		this.exitButton = exitButton;
		this.background = background;
	}

	public DialogBackground getBackground () {
		return background;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public ExitButton getExitButton() {
		return exitButton;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public List<DialogElement> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

	public DialogPosition getType() {
		return type;
	}

	public enum DialogPosition {
		@SerializedName("1")
		TOP,

		@SerializedName("2")
		CENTER,

		@SerializedName("3")
		BOTTOM,

		@SerializedName("4")
		FULL,
	}


}
