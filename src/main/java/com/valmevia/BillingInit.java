/*
 * Exposes SDK setup to the AIR runtime as an extension function. call casts the context to
 * MMExtensionContext, wraps it in a fresh IAPListener, then passes args[0] as app ID and args[1]
 * as app key to Purchase.setAppInfo before Purchase.init. The init result arrives later as an
 * onInitFinish status event, and call itself always returns null.
 */
package com.valmevia;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import mm.purchasesdk.Purchase;

public class BillingInit implements FREFunction
{
	private IAPListener listener;
	
	@Override
	public FREObject call(FREContext fc, FREObject[] args)
	{
		MMExtensionContext context = (MMExtensionContext) fc;
		// Each call replaces the stored listener, so the listener registered with Purchase.init is
		// the one from the latest call.
		listener = new IAPListener(context);
		try 
		{
			//初始化
			String AppID = args[0].getAsString();
			String AppKey = args[1].getAsString();
			// setAppInfo must come first, because init reads the app ID and key back from
			// RequestState.
			Purchase.getInstance().setAppInfo(AppID, AppKey);
			Purchase.getInstance().init(context.getActivity(), listener);
			return null;
		}
		catch (IllegalStateException e) 
		{	
			return null;
		} catch (FRETypeMismatchException e) 
		{
			return null;
		} catch (FREInvalidObjectException e) 
		{
			return null;
		} catch (FREWrongThreadException e)
		{
			return null;
		}
		
	}
}
