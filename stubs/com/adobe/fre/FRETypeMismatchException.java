// Stand-in for the AIR runtime's extension API: a value read as the other type.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
}
