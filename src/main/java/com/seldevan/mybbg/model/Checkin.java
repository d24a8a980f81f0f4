/*
 * One row of MyTrackGson: store name and check-in date, both plain text.
 */
package com.seldevan.mybbg.model;

public class Checkin {

	private String StoreName;
	private String CheckinDate;

	public String getStoreName() {
		return StoreName;
	}

	public String getCheckinDate() {
		return CheckinDate;
	}
}
