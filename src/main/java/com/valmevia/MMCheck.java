/*
 * Exposes purchase queries to the AIR runtime as an extension function. call wraps the context in
 * a fresh IAPListener and reads args[0] as the paycode and args[1] as the trade ID. It then calls
 * Purchase.query, whose result arrives later as an onQueryFinish status event, and returns null.
 */
package com.valmevia;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import mm.purchasesdk.Purchase;

public class MMCheck implements FREFunction
{
	private IAPListener listener;
	
	@Override
	public FREObject call(FREContext fc, FREObject[] args)
	{
		MMExtensionContext context = (MMExtensionContext) fc;
		listener = new IAPListener(context);
		try 
		{
			//查询
			String paycode = args[0].getAsString();
			String tradeid = args[1].getAsString();
			// A blank trade ID makes query store an empty request ID and mark that no trade ID was
			// given.
			Purchase.getInstance().query(context.getActivity(), paycode,tradeid,listener);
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
