package com.valmevia;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each function name that the game calls to its function.
 */
public class MMExtensionContext extends FREContext 
{

	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("BillingInit", new BillingInit());
		functions.put("MMBuy", new MMBuy());
		functions.put("MMCheck", new MMCheck());
		return functions;
	}

	@Override
	public void dispose() 
	{

	}

}
