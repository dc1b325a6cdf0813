// Stand-in for the AIR runtime's extension API: a function the game calls by name.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
