/*
 * Member record of VipGson: name, card number, phone, email, ID card number and an Address object,
 * all read-only.
 */
package com.seldevan.mybbg.model;

public class Vip {

	private String Name;
	private String CardNum;
	private String Phone;
	private String Email;
	private String IDCardNumber;
	private Address Address;

	public String getName() {
		return Name;
	}

	public String getCardNum() {
		return CardNum;
	}

	public String getPhone() {
		return Phone;
	}

	public String getEmail() {
		return Email;
	}

	public String getIDCardNumber() {
		return IDCardNumber;
	}

	public Address getAddress() {
		return Address;
	}
}
