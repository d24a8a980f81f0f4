/*
 * Version reply: link, version and news text besides MrefGson's status and string list.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.model.gson.MrefGson;

public class VersionGson extends MrefGson<String> {

	private String link;
	private String version;
	private String news;

	public String getLink() {
		return link;
	}

	public String getVersion() {
		return version;
	}

	public String getNews() {
		return news;
	}
}
