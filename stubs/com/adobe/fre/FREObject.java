// Stand-in for the AIR runtime's extension API: a value passed between the game and Java.
package com.adobe.fre;

public class FREObject
{
	private final Object value;

	private FREObject(Object value)
	{
		this.value = value;
	}

	public static FREObject newObject(String value)
	{
		return new FREObject(value);
	}

	public static FREObject newObject(int value)
	{
		return new FREObject(value);
	}

	/**
	 * Unlike the AIR runtime, which throws FREWrongThreadException for calls made off its calling
	 * thread, this stub never checks the thread or the object's validity.
	 */
	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		if (!(value instanceof String))
			throw new FRETypeMismatchException();
		return (String) value;
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		if (!(value instanceof Integer))
			throw new FRETypeMismatchException();
		return (Integer) value;
	}
}
