/*
 * Main tabbed screen: five radio buttons switch content fragments inside one frame, and each tab's
 * number is stored in ContentState. updateContent hides the current fragment and shows or adds the
 * next one, reusing fragments found by tag. It binds to PushService through Messengers: it
 * registers with message 100 once connected and sends 101 before unbinding. Message 102 from the
 * service shows an alert toast and refreshes the unread count. Saved login details start an
 * automatic sign-in behind a progress dialog. Sign-in results add a goods item to the wishlist or
 * open the club tab.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.IAddWishListAdapter;
import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.service.PushService;
import com.seldevan.mybbg.task.AddToWishlist;
import com.seldevan.mybbg.task.BalanceListener;
import com.seldevan.mybbg.task.GetMessagesCountAsyncTask;
import com.seldevan.mybbg.task.SigninAsyncTask;
import com.seldevan.mybbg.ui.lbs.BBGMap;
import com.seldevan.mybbg.ui.slideout.MenuActivity;
import com.seldevan.mybbg.ui.widget.SigninListener;
import com.seldevan.mybbg.util.ScreenUtil;
import com.seldevan.mybbg.util.Utils;

import java.lang.ref.WeakReference;

public class MainUI extends MenuActivity implements SigninListener, BalanceListener, IAddWishListAdapter {
    private RadioButton mHome;
    private RadioButton mPromotion;
    private RadioButton mBBGMap;
    private RadioButton mVIPCenter;
    private RadioButton mProducts;

    /**
     * The tab currently shown, starting at 0 in onCreate; updateContent acts only when asked for a
     * different value.
     */
    private int mTabState;
    private static final int HOME_STATE = 1;
    private static final int PROMOS_STATE = 2;
    private static final int PRODUCTS_STATE = 3;
    private static final int FIND_STORES_STATE = 4;
    private static final int CLUB_STATE = 5;
    /**
     * Null until the first switch, so the first switch has no fragment to hide.
     */
    private String currentContentFragmentTag = null;
    TextView tv;
    EditText name;
    ProgressDialog pd;
    
    /**
     * 接收push消息相关
     */
    protected void onDestroy() {
    	super.onDestroy();
		// Unbind from the service
    	try{
	        // Sends the 101 unregister message before unbinding. Any Throwable here or from
	        // dismissing the dialog is caught and ignored, so if unbinding throws, the dialog is
	        // not dismissed.
	        doUnbindService();
	        pd.dismiss();
    	}catch(Throwable t){
    		
    	}
	}
    
	protected void onStart()
	{
		super.onStart();
	}
	protected void onStop()
	{
		super.onStop();
	}
	protected void onPause()
	{
		super.onPause();
	}
	protected void onResume()
	{
		super.onResume();
	}
	/**   
	 * 功能：保存Activity状态
	 * @param savedInstanceState 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 *   
	 */  
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);		
	}	
	
	
	
	private boolean mIsBound;
	private Messenger mService;
	private Messenger mMessenger;
	//处理push推送消息通信对象
	static class IncomingHandler extends Handler {
		/**
		 * A weak reference, so pending messages do not keep a destroyed activity alive; messages
		 * that arrive after the activity is gone are dropped.
		 */
		private final WeakReference<MainUI> mUI; 
	    IncomingHandler(MainUI ui) { 
	        mUI = new WeakReference<MainUI>(ui); 
	    } 
	    @Override
	    public void handleMessage(android.os.Message msg)
	    {
	        // Only 102 is handled here; every other code goes to the base Handler.
	        switch (msg.what) {
	        case 102:{
	        	MainUI ui = mUI.get(); 
	            if (ui != null) { 	
		        	// The alert text comes from the "alert" string in the message's bundle and is
		        	// shown as a long toast.
		        	String newAlert = msg.getData().getString("alert");
                    Toast toast = Toast.makeText(ui, newAlert, Toast.LENGTH_LONG);
                    toast.show();
                    ui.showUnread();
	            }
	        }
	        	break;
	        default:
	               super.handleMessage(msg);
	           }
	    }
	}
		
	private ServiceConnection mConnection = new ServiceConnection() {
       public void onServiceConnected(ComponentName className,IBinder service) {
           mService = new Messenger(service);
           try {
               // register this client with the push service
               android.os.Message msg = android.os.Message.obtain(null, 100);
               // replyTo hands over the local Messenger, so the service can send 102 messages back
               // to IncomingHandler.
               msg.replyTo = mMessenger;
               mService.send(msg);
           } catch (RemoteException e) {
               // In this case the service has crashed before we could even do anything with it
           }
       }
       public void onServiceDisconnected(ComponentName className) {
           // This is called when the connection with the service has been unexpectedly disconnected - 
           // process crashed.
           mService = null;
       }
   };

   void doBindService() {
	   // The Messenger is created before binding because onServiceConnected sends it in the
	   // registration message.
	   mMessenger =  new Messenger(new IncomingHandler(this));
       bindService(new Intent(this, PushService.class), mConnection, Context.BIND_AUTO_CREATE);
       mIsBound = true;
   }

   void doUnbindService() {
       // mIsBound stops a second unbind. A null mService means the connection never came up, so no
       // 101 message is sent.
       if (mIsBound) {
           // If we have received the service, and hence registered with it, then now is the time to unregister.
           if (mService != null) {
               try {
                   android.os.Message msg = android.os.Message.obtain(null, 101);
                   msg.replyTo = mMessenger;
                   mService.send(msg);
               } catch (RemoteException e) {
                   // There is nothing special we need to do if the service has crashed.
               }
           }
           // Detach our existing connection.
           unbindService(mConnection);
           mIsBound = false;
       }
   }

	private void showUnread() {
        // Looks up the unread badge and publishes it through G.unReadIconView; the count task runs
        // only if the view exists.
        tv = (TextView) findViewById(R.id.main_tab_setting_new_tv);
        G.unReadIconView = tv;
        
		if(tv != null) {
			// The stored message date goes through StrToDate and back through DateToStr before it
			// is given to the count task.
			GetMessagesCountAsyncTask task = new GetMessagesCountAsyncTask(Mrefs.MREF,
					Utils.DateToStr(Utils.StrToDate(Utils.GetStringFromPreferences(G.messageDate, getApplicationContext()))),tv, false);
			task.execute();
		}
	}
	
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainui);
		G.tvs = (TextView)this.findViewById(R.id.main_tab_setting_new_tv);
		tv = (TextView)this.findViewById(R.id.main_tab_setting_new_tv);
		Utils.GetStringFromPreferences(G.messageDate, getApplicationContext());
        pd = new ProgressDialog(this);
        pd.setMessage("自动登陆中...");
        
        // The first MainUI registers itself; later instances do not replace it.
        if(LoginState.GetInstance().getMainUI()==null)
        {
             LoginState.GetInstance().setMainUI(this);        	
        }
        
	    	// Binds at creation so push alerts arrive while the activity exists; doUnbindService
	    	// in onDestroy undoes it.
	    	doBindService();
	    	  TextView addressTv = ((TextView)this.findViewById(R.id.main_tab_address_tv));
              addressTv.setVisibility(View.INVISIBLE);
	    	 
	    	
	           mHome = (RadioButton)findViewById(R.id.main_tab_weixin);
	           mPromotion = (RadioButton)findViewById(R.id.main_tab_address);
	           mBBGMap = (RadioButton)findViewById(R.id.main_tab_find_friend);
	           mVIPCenter = (RadioButton)findViewById(R.id.main_tab_settings);
	           mProducts = (RadioButton)findViewById(R.id.main_tab_products);
           
	           mHome.setOnClickListener(new View.OnClickListener() {
	
	               @Override
	               public void onClick(View v) {
	                   home();
	               }
	               
	           });
	           mPromotion.setOnClickListener(new View.OnClickListener() {
	
	               @Override
	               public void onClick(View v) {
	                   promotions();
	               }
	                   
	           });
            mProducts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    products();
                }

            });
            mBBGMap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    findStores();
                }
            });
	            
	           mVIPCenter.setOnClickListener(new View.OnClickListener() {
	
	               @Override
	               public void onClick(View v) {
	            	   settings();
	               }
                
	           });
            
	           
	
	           // Set to 0 so the OpenContent call below passes the changed-tab check and always
	           // shows a fragment.
	           mTabState = 0;
	                       
            ScreenUtil.GetInstance(this);

            // Restores the last page index from ContentState; OpenContent maps 0 to the home tab.
            OpenContent(ContentState.GetInstance().get_currentPageIndex());           
           
            
	
	           // With stored credentials the dialog is shown and sign-in starts; hasResult hides
	           // the dialog when it finishes.
	           if (Utils.hasLoginInfo()) { //有以前的登陆信息,自动登陆
	               pd.show();
	               SigninAsyncTask asyncTask = new SigninAsyncTask(Mrefs.MREF, 
	                       Utils.GetStringFromPreferences(G.loginNameKey),
	                       Utils.GetStringFromPreferences(G.loginPassKey),
	                       Utils.GetIntFromPreferences(G.loginTypeKey), null, pd);
	               asyncTask.execute();
	           }
        
        

    }

    
    public void OpenHome(){                
    	ContentState.GetInstance().set_currentPageIndex(HOME_STATE); 
		updateContent(HOME_STATE);
    }
    
    public void OpenSetting(){
    	ContentState.GetInstance().set_currentPageIndex(CLUB_STATE); 
		updateContent(CLUB_STATE);
    }
    
    protected void OpenContent(int index) {
    	// Index 0 means no page chosen yet, and is shown as home.
    	if(index == 0)
    		index = HOME_STATE;
    	
    	ContentState.GetInstance().set_currentPageIndex(index); 
		updateContent(index);
	}

	protected void settings() {         
        // Logged in and online opens the club tab. Logged in but offline opens SignInActivity and
        // shows the networking toast. Not logged in opens SignInActivity. Both sign-in paths use
        // request code 0.
        if (Utils.isLoggedIn()) {
            if (Utils.isNetworking(this)) {
                OpenSetting();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, SignInActivity.class);
                startActivityForResult(intent, 0);
                Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, SignInActivity.class);
            startActivityForResult(intent, 0);
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, not the request code, so any activity returning OK comes
		// through here.
		switch (resultCode) {
			case RESULT_OK:
                // MIN_VALUE marks "no goods id". A null data intent throws inside the try, leaving
                // the marker so the club tab opens instead.
                int goodsId = Integer.MIN_VALUE;
                try {
                    goodsId = data.getIntExtra("goodsId", Integer.MIN_VALUE);
                } catch (Exception e) {}
                if (goodsId != Integer.MIN_VALUE) {
                    new AddToWishlist(this, Mrefs.MREF, goodsId).execute();
                } else {
				    OpenSetting();
                }
				break;
			// Identifier if sign in was cancelled/failed
			default:
				// Clears the club radio button that the click had checked, since the club tab was
				// not opened.
				mVIPCenter.setChecked(false);
			break;
		}
	}	

    protected void findStores() {
        ContentState.GetInstance().set_currentPageIndex(FIND_STORES_STATE); 
        updateContent(FIND_STORES_STATE);
    }

    public void promotions(){
    	ContentState.GetInstance().set_currentPageIndex(PROMOS_STATE); 
		updateContent(PROMOS_STATE);   	
    }

    protected void products() {
        ContentState.GetInstance().set_currentPageIndex(PRODUCTS_STATE); 
        updateContent(PRODUCTS_STATE);       
    }
    
    public void home(){

    	ContentState.GetInstance().set_currentPageIndex(HOME_STATE); 
		updateContent(HOME_STATE);
               
    }   
    

	protected void updateContent(int tabState) {
		// Asking for the tab already shown does nothing. Example: moving from 1 to 5 checks only
		// mVIPCenter, hides the Home fragment by its tag, then finds Mybbgs by tag or creates it.
		if (mTabState != tabState) {
            mPromotion.setChecked(tabState == PROMOS_STATE);
            mBBGMap.setChecked(tabState == FIND_STORES_STATE);
	        mVIPCenter.setChecked(tabState == CLUB_STATE);
            mHome.setChecked(tabState == HOME_STATE);
            mProducts.setChecked(tabState == PRODUCTS_STATE);

			mTabState = tabState;

            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (currentContentFragmentTag != null) {
                Fragment f = fm.findFragmentByTag(currentContentFragmentTag);
                if (f != null) {
                    ft.hide(f);
                }
            }
			
			String nextTag;
            Fragment nextFragment;
            // PROMOS_STATE (2), and any value not matched below, falls through to Exercise.
            if (mTabState == HOME_STATE){
            	nextTag = Home.TAG;
            	Fragment f = fm.findFragmentByTag(nextTag);
            	if (f != null) {
            		nextFragment = f;
            	} else {
            		nextFragment = new Home();
            	}
            } else if (mTabState == PRODUCTS_STATE) {
                nextTag = Types.TAG;
                Fragment f = fm.findFragmentByTag(nextTag);
                if (f != null) {
                    nextFragment = f;
                } else {
                    nextFragment = new Types();
                }
            } else if (mTabState == CLUB_STATE){
                nextTag = Mybbgs.TAG;
            	Fragment f = fm.findFragmentByTag(nextTag);
            	if (f != null) {
            		nextFragment = f;
            	} else {
            		nextFragment = new Mybbgs();
            	}				
			} else if (mTabState == FIND_STORES_STATE) {
                nextTag = BBGMap.TAG;
                Fragment f = fm.findFragmentByTag(nextTag);
                if (f != null) {
                    nextFragment = f;
                } else {
                    nextFragment = new BBGMap();
                }
            } else {//默认显示Exercise
                nextTag = Exercise.TAG;
                Fragment f = fm.findFragmentByTag(nextTag);
                if (f != null) {
                    nextFragment = f;
                } else {
                    nextFragment = new Exercise();
                }
            }
            // A fragment already in the manager is shown instead of added again, so it keeps its
            // state between tab switches.
            if (nextFragment.isAdded()) {
            	ft.show(nextFragment);
            } else {
            	ft.add(R.id.frame_content, nextFragment, nextTag);
            }
			// Commits even after the activity state is saved, in which case this switch may be
			// lost on restore.
			ft.commitAllowingStateLoss();
            // Recorded as the current tag so the next switch knows which fragment to hide.
            this.currentContentFragmentTag = nextTag;
		}		
	}	
	

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning false means the options menu is not displayed, even though it was inflated.
        return false;
    }

    private void showLeaveDialog() {
    	// Back always finishes this activity with result code 1.
    	setResult(1);
        finish();
    }
   
	@Override
	public void onBackPressed() {
		showLeaveDialog();
	}

	@Override
	public void hasResult(String result) {
		// The dialog is hidden for any result; only "0" counts as a successful sign-in that sets
		// Login and opens the club tab.
		pd.hide();
		if (result != null && result.equals("0")) {
           LoginState.GetInstance().setLoginStateObj(LoginStateObj.Login);

		    OpenSetting();
		}
	}
	@Override
	public void addWishListResult(String result) {
		// Null or "0" reports the item as added; any other string reports failure.
		int res = R.string.wishlist_added;
		if (result != null && !result.equals("0")) {
			res = R.string.wishlist_failed;
		}
		
        Toast.makeText(MainUI.this, res, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Balance results are not used on this screen.
	 */
	@Override
	public void hasResult(Balance balance) {
		
	}


    
    
}
