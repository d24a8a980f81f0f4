/*
 * Weather record of plain String fields: a date, a week day, two temperature strings, a weather
 * text, a small icon name and a city. Every value is kept as the text given, with no parsing or
 * unit conversion.
 */
package com.seldevan.mybbg.model;

public class Weather {

	private String date_y;
	private String week;
	private String temp1;
	private String tempF1;
	private String weather1;
	private String img_single;
	private String city;

	/**
	 * 获取时间。
	 * 
	 * @return
	 */
	public String getDate() {
		// Reads field date_y. This class has no setter for it, so it stays null unless something
		// outside fills the field directly.
		return date_y;
	}

	/**
	 * 获取星期。
	 * 
	 * @return
	 */
	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	/**
	 * 获取温度。
	 * 
	 * @return
	 */
	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTempF1() {
		return tempF1;
	}

	public void setTempF1(String tempF1) {
		this.tempF1 = tempF1;
	}

	public String getWeather1() {
		return weather1;
	}

	public void setWeather1(String weather1) {
		this.weather1 = weather1;
	}

	/**
	 * 获取小图标
	 * 
	 * @return
	 */
	public String getImgSingle() {
		// The accessor name differs from the field name img_single. Anything that maps by field
		// name sees the underscore form, not ImgSingle.
		return img_single;
	}

	public void setImgSingle(String img_single) {
		this.img_single = img_single;
	}

	/**
	 * 获取地点城市名称
	 * 
	 * @return
	 */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
