/*
 * Exposes ordering to the AIR runtime as an extension function. call wraps the context in a fresh
 * IAPListener, reads args[0] as the paycode and args[1] as the order count, and calls
 * Purchase.order without a trade ID. The outcome arrives later as an onBillingFinish status event,
 * and call returns null.
 */
package com.valmevia;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import mm.purchasesdk.Purchase;

public class MMBuy implements FREFunction
{
	private IAPListener listener;
	
	@Override
	public FREObject call(FREContext fc, FREObject[] args)
	{
		MMExtensionContext context = (MMExtensionContext) fc;
		listener = new IAPListener(context);
		try 
		{
			//购买
			String paycode = args[0].getAsString();
			int ordercount = args[1].getAsInt();
			// The four-argument overload sets aIsPicker to false. Its returned trace ID is
			// discarded, and a count of 0 or less is rejected inside order.
			Purchase.getInstance().order(context.getActivity(),paycode,ordercount,listener);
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
