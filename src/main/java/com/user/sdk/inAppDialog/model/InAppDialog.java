package com.user.sdk.inAppDialog.model;

import java.io.Serializable;
import java.util.List;

import sf.PropertyName;

/**
 * Sent to InAppDialogActivity as a Serializable extra, so new fields must be Serializable or
 * transient.
 */
public class InAppDialog implements Serializable {
	@PropertyName("type")
	DialogPosition type;

	@PropertyName("name")
	String name;

	@PropertyName("items")
	List<DialogElement> items;

	@PropertyName("exit_button")
	ExitButton exitButton;

	@PropertyName("background")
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
		@PropertyName("1")
		TOP,

		@PropertyName("2")
		CENTER,

		@PropertyName("3")
		BOTTOM,

		@PropertyName("4")
		FULL,
	}


}
