/*
 * Holds a single lazily created record of the login state and the first registered MainUI. Every
 * access goes through GetInstance, which starts the state as Visitor.
 */
package com.seldevan.mybbg.ui;

public class LoginState {
	private LoginState(){
		
	}
	private MainUI _mainUI;
	private static LoginState _loginState=null;	
	public static LoginState GetInstance()
	{
		// The first call creates the instance and sets Visitor; later calls return that same
		// object.
		if(_loginState==null)
		{
			_loginState = new LoginState();	
			_loginState.setLoginStateObj(LoginStateObj.Visitor);
		}
		
		return _loginState;
	}
	
	
	public LoginStateObj getLoginStateObj() {
		return _loginStateObj;
	}


	public void setLoginStateObj(LoginStateObj _loginStateObj) {
		this._loginStateObj = _loginStateObj;
	}


	public MainUI getMainUI() {
		return _mainUI;
	}

	public void setMainUI(MainUI _mainUI) {
		this._mainUI = _mainUI;
	}

	/**
	 * Stays Visitor until a successful sign-in sets Login.
	 */
	private LoginStateObj _loginStateObj;
	
	
}
