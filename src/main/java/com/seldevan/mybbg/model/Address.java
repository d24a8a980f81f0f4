/*
 * Read-only postal address nested in Vip: province, city and district as objects, street and zip
 * as text.
 */
package com.seldevan.mybbg.model;

public class Address {

	private Province Province;
	private City City;
	private District District;
	private String Street;
	private String Zip;

	public Province getProvince() {
		return Province;
	}

	public City getCity() {
		return City;
	}

	public District getDistrict() {
		return District;
	}

	public String getStreet() {
		return Street;
	}

	public String getZip() {
		return Zip;
	}
}
