package com.seldevan.mybbg.model;

public class Product {

	private int Id;
	private String Name;
	private String Price;
	private String DiscountPrice;
	private String ImageUrl;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getPrice() {
		return Price;
	}

	public String getDiscountPrice() {
		return DiscountPrice;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
