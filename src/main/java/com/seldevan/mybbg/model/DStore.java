/*
 * Activity subtype that is also Serializable and carries one Store, held by reference.
 */
package com.seldevan.mybbg.model;

import java.io.Serializable;

public class DStore extends Activity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Store Store;

	public Store getStore() {
		return Store;
	}

	public void setStore(Store store) {
		Store = store;
	}
}
