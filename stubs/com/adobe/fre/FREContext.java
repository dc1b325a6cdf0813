// Stand-in for the AIR runtime's extension API: the host gives the context its Activity, and keeps
// and prints each status event.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	private Activity activity;

	/** Each status event as "code level", in the order it was sent. */
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		System.out.println("status event: " + code + " " + level);
		events.add(code + " " + level);
	}
}
