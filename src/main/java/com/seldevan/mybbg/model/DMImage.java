/*
 * Serializable pair of an image URL and an integer display order. The order is stored as given,
 * with no sorting or range check.
 */
package com.seldevan.mybbg.model;

import java.io.Serializable;

public class DMImage implements Serializable {

	public int getDisplayOrder() {
		return DisplayOrder;
	}

	public void setDisplayOrder(int sequence) {
		this.DisplayOrder = sequence;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String url) {
		this.ImageUrl = url;
	}

	private static final long serialVersionUID = 1L;
	private int DisplayOrder;
	private String ImageUrl;

}
