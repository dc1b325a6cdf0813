/*
 * Entry point of the AIR native extension. createContext returns a new MMExtensionContext whatever
 * the context type, while initialize and dispose do nothing.
 */
package com.valmevia;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MMExtension implements FREExtension 
{

	@Override
	public FREContext createContext(String contextType) 
	{
		return new MMExtensionContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() 
	{

	}

}
