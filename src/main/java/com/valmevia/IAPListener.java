/*
 * Turns purchase SDK callbacks into AIR status events on the FREContext passed in at construction.
 * Init, billing and query results each raise one event named after the callback, with level
 * "success" or "lost". The download, apply and unsubscribe hooks do nothing. BillingInit, MMBuy
 * and MMCheck each build one listener per call and hand it to Purchase.
 */
package com.valmevia;

import com.adobe.fre.FREContext;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener 
{
	/**
	 * Every event goes out through this context via dispatchStatusEventAsync.
	 */
	public FREContext mContext;
	public IAPListener(FREContext context)
	{
		mContext = context;
	}
	@Override
	public void onAfterApply() {
		
	}
	@Override
	public void onAfterDownload() {
		
	}
	@Override
	public void onBeforeApply() {
		
	}
	@Override	
	public void onBeforeDownload() {
		
	}
	//初始化支付函数回调
	@Override
	public void onInitFinish(int code) 
	{
		// The code argument is not inspected, so every init result, even a nonzero
		// permission-check code, is reported as "success".
		mContext.dispatchStatusEventAsync("onInitFinish", "success");
	}
	
	//支付函数回调
	@Override
	public void onBillingFinish(int code, HashMap info)
	{
		String message = "订购结果：订购成功";
		// Only codes 102 and 104 count as a completed order. Every other code takes the else
		// branch and produces "lost".
		if (code == 102 || (code == 104))
		{
			// info may be null, so the extra fields are appended only when the map is present.
			if (info != null) 
			{
				// Each field is appended only when it is non-null and not blank. For example, with
				// LeftDay "30" the text gains ",剩余时间 ： 30".
				String leftday = (String) info.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) 
				{
					message = message + ",剩余时间 ： " + leftday;
				}
				String orderID = (String) info.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) 
				{
					message = message + ",OrderID ： " + orderID;
				}
	
				String paycode = (String) info.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) 
				{
					message = message + ",Paycode:" + paycode;
				}
	
				String tradeID = (String) info.get("TradeID");
				if ((tradeID != null) && (tradeID.trim().length() != 0)) 
				{
					message = message + ",tradeID:" + tradeID;
				}
	
				String ordertype = (String) info.get("OrderType");
				if ((tradeID != null) && (tradeID.trim().length() != 0)) 
				{
					message = message + ",ORDERTYPE:" + ordertype;
				}
			}
			
			mContext.dispatchStatusEventAsync("onBillingFinish", "success");
		} 
		else
		{
			// The failure text comes from Purchase.getReason, which delegates to
			// PurchaseCode.getReason.
			message = "订购结果：" + Purchase.getReason(code);
			mContext.dispatchStatusEventAsync("onBillingFinish", "lost");
	    }	
	}
	
	//查询支付函数回调
	@Override
	public void onQueryFinish(int code, HashMap info) 
	{
		String message = "查询成功,该商品已购买";
		
		// Code 101 (ordered) sends "success" and every other code sends "lost".
		if (code == 101) 
		{
			// This branch reads info without a null check.
			String leftday = (String) info.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) 
			{
				message = message + ",剩余时间 ： " + leftday;
			}

			String orderID = (String) info.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) 
			{
				message = message + ",OrderID ： " + orderID;
			}

			String paycode = (String) info.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) 
			{
				message = message + ",Paycode:" + paycode;
			}
			mContext.dispatchStatusEventAsync("onQueryFinish", "success");
		}
		else 
		{
			// For any code other than 101, the message is replaced by the reason text for that
			// code.
			message = "查询结果：" + Purchase.getReason(code);
			mContext.dispatchStatusEventAsync("onQueryFinish", "lost");
		}
	}
	
	@Override
	public void onUnsubscribeFinish(int code)
	{
		
	}	
}
