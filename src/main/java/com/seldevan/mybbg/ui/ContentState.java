/*
 * Process-wide holder of the current page index, reached through GetInstance, which creates the
 * single instance on its first call. The index starts at 0 and changes only through
 * set_currentPageIndex.
 */
package com.seldevan.mybbg.ui;

public class ContentState {

	private static ContentState _contentState = null;
	private int _currentPageIndex = 0;
	private ContentState(){
		
	}
	
	private static final int HOME_STATE = 1;
	private static final int ADDRESS_STATE = 2;
	private static final int PRODUCTS_STATE = 3;
	private static final int FRIEND_STATE = 4; 
	private static final int SETTINGS_STATE = 5;
	
	public static ContentState GetInstance(){
		if (ContentState._contentState == null){
			ContentState._contentState = new ContentState();
		}
		
		return ContentState._contentState;
	}
	
	public int get_currentPageIndex() {
		return _currentPageIndex;
	}

	public void set_currentPageIndex(int currentPageIndex) {
		_currentPageIndex = currentPageIndex;
	}
	
}
