/*
 * Activity subtype that adds two lists, locations and DM images. Both getters return the stored
 * list objects themselves and are null until their setters run.
 */
package com.seldevan.mybbg.model;

import java.util.ArrayList;

public class NewDetails extends Activity {

	private static final long serialVersionUID = 1L;
	private ArrayList<MyLocations> Locations;
	private ArrayList<DMImage> DMImages;

	public ArrayList<MyLocations> getLocations() {
		return Locations;
	}

	public void setLocations(ArrayList<MyLocations> locations) {
		Locations = locations;
	}

	public ArrayList<DMImage> getDMImages() {
		return DMImages;
	}

	public void setDMImages(ArrayList<DMImage> dMImages) {
		DMImages = dMImages;
	}

}
