/*
 * Looks up point balances for six card kinds, each with its own number field, query button and
 * result label. A button checks for a network, rejects an empty number, stores a card code from 1
 * to 6 in _cardType and starts a BalanceAsyncTask with this fragment as its listener. hasResult
 * then writes the balance into the label chosen by _cardType, or shows the returned message when
 * the status is not 0. Because all six buttons share one _cardType, only the most recent click
 * decides where a result is shown.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.BalanceAsyncTask;
import com.seldevan.mybbg.task.BalanceListener;
import com.seldevan.mybbg.util.Utils;

/**
 * 会员积分的查询
 *
 */
public class VipPoints extends Fragment implements BalanceListener
{
	EditText onecard;
	EditText goodscard;
	EditText ccbcard;
	EditText ccbvip;
	EditText bcmcard;
	EditText bcmvip;
	TextView point;
	TextView gpoint;
	TextView ccbpoint;
	TextView ccbvippoint;
	TextView bcmpoint;
	TextView bcmvippoint;
	Button select;
	Button gselect;
	Button ccbselect;
	Button ccbvipselect;
	Button bcmselect;
	Button bcmvipselect;
	String [] type={"步步高一卡通", "步步高百货卡", "建行联名银卡", "建行联名金卡", "交通联名银卡", "交通联名金卡"};
	int [] images={R.drawable.chaxun01_r2_c2,R.drawable.chaxun01_r4_c2,R.drawable.chaxun01_r6_c2,R.drawable.chaxun01_r8_c2,R.drawable.chaxun01_r10_c2,R.drawable.chaxun01_r12_c2};
	int t;
	/**
	 * -1 means no query has started yet; a successful result at -1 matches no branch and writes
	 * nothing.
	 */
	int _cardType=-1;
	/**
	 * Inside the anonymous click listeners, this refers to the listener itself, so they use _self
	 * to pass the fragment as the BalanceListener.
	 */
	VipPoints _self=this;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view=inflater.inflate(R.layout.vippointslist, container, false);
		onecard=(EditText)view.findViewById(R.id.onecard);
		goodscard=(EditText)view.findViewById(R.id.goodscard);
		ccbcard=(EditText)view.findViewById(R.id.ccbcard);
		ccbvip=(EditText)view.findViewById(R.id.ccbvip);
		 bcmcard=(EditText)view.findViewById(R.id.bcmcard);
		 bcmvip=(EditText)view.findViewById(R.id.bcmvip);
		 point=(TextView)view.findViewById(R.id.point);
		 gpoint=(TextView)view.findViewById(R.id.gpoint);
		 ccbpoint=(TextView)view.findViewById(R.id.ccbpoint);
		 ccbvippoint=(TextView)view.findViewById(R.id.ccbvippoint);
		 bcmpoint=(TextView)view.findViewById(R.id.bcmpoint);
		 bcmvippoint=(TextView)view.findViewById(R.id.bcmvippoint);
		 select=(Button)view.findViewById(R.id.select);
		 gselect=(Button)view.findViewById(R.id.gselect);
		 ccbselect=(Button)view.findViewById(R.id.ccbselect);
		 ccbvipselect=(Button)view.findViewById(R.id.ccbvipselect);
		 bcmselect=(Button)view.findViewById(R.id.bcmselect);
		 bcmvipselect=(Button)view.findViewById(R.id.bcmvipselect);
		 // The six click handlers are identical except for the field they read and the card code
		 // they set.
		 select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String num=onecard.getText().toString();
				if(Utils.isNetworking(getActivity()))
				{
					// Only the empty string is rejected; a number made only of spaces still starts
					// a request.
					if(!num.equals(""))
					{
						// Set before execute so that hasResult can route the answer. Example:
						// tapping select and then gselect before the first reply sets _cardType to
						// 2, so both balances land in gpoint.
						_cardType = 1;
						// The member reference Mrefs.MREF goes with the card number, and _self
						// receives the result through hasResult.
						BalanceAsyncTask task = new BalanceAsyncTask(Mrefs.MREF, num, _self);
						task.execute();
					}
					else
					{
						Toast.makeText(getActivity(), "卡号不能为空", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
				}
			}
		});
		 gselect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String num=goodscard.getText().toString();
					if(Utils.isNetworking(getActivity()))
					{
						if(!num.equals(""))
						{
							_cardType = 2;
							BalanceAsyncTask task = new BalanceAsyncTask(Mrefs.MREF, num, _self);
							task.execute();
						}
						else
						{
							Toast.makeText(getActivity(), "卡号不能为空", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
					}
				}
			});
		 ccbselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String num=ccbcard.getText().toString();
				if(Utils.isNetworking(getActivity()))
				{
					if(!num.equals(""))
					{
						_cardType = 3;
						BalanceAsyncTask task = new BalanceAsyncTask(Mrefs.MREF, num, _self);
						task.execute();
					}
					else
					{
						Toast.makeText(getActivity(), "卡号不能为空", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
				}
			}
		});
		 ccbvipselect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String num=ccbvip.getText().toString();
					if(Utils.isNetworking(getActivity()))
					{
						if(!num.equals(""))
						{
							_cardType = 4;
							BalanceAsyncTask task = new BalanceAsyncTask(Mrefs.MREF, num, _self);
							task.execute();
						}
						else
						{
							Toast.makeText(getActivity(), "卡号不能为空", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
					}
				}
			});
		 bcmselect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String num=bcmcard.getText().toString();
					if(Utils.isNetworking(getActivity()))
					{
						if(!num.equals(""))
						{
							_cardType = 5;
							BalanceAsyncTask task = new BalanceAsyncTask(Mrefs.MREF, num, _self);
							task.execute();
						}
						else
						{
							Toast.makeText(getActivity(), "卡号不能为空", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
					}
				}
			});
		 bcmvipselect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String num=bcmvip.getText().toString();
					if(Utils.isNetworking(getActivity()))
					{
						if(!num.equals(""))
						{
							_cardType = 6;
							BalanceAsyncTask task = new BalanceAsyncTask(Mrefs.MREF, num, _self);
							task.execute();
						}
						else
						{
							Toast.makeText(getActivity(), "卡号不能为空", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
					}
				}
			});
		 return view; 
	}
	@Override
	public void hasResult(Balance balance) {
		// Status 0 is success; any other status shows the service's message, and no label changes.
		if(balance.getStatus()==0){
		if(_cardType==1)
		 point.setText(balance.getBalance()+"");
		if(_cardType==2)
		 gpoint.setText(balance.getBalance()+"");
		if(_cardType==3)
		 ccbpoint.setText(balance.getBalance()+"");
		if(_cardType==4)
		 ccbvippoint.setText(balance.getBalance()+"");
		if(_cardType==5)
		bcmpoint.setText(balance.getBalance()+"");
		if(_cardType==6)
		bcmvippoint.setText(balance.getBalance()+"");
		}
		else
		{
			Toast.makeText(getActivity(), balance.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
