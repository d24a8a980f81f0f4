/*
 * Mutable node whose setters build the tree while the asset is read; RegionAdapter shows the
 * names.
 */
package com.seldevan.mybbg.model;

import java.util.ArrayList;

/**
 * Province or city read from the asset settings/regions.xml, not from the web service. A
 * province holds its cities in regions; a city has none.
 */
public class Region {

	private String id;
	private String name;
	/**
	 * Null or empty on a city; RegionAdapter shows no rows for a null list.
	 */
	private ArrayList<Region> regions;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Region> getRegions() {
		return regions;
	}

	public void setRegions(ArrayList<Region> regions) {
		this.regions = regions;
	}
}
