package com.valmevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import billing.BillingServer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the AIR runtime's part, with Robolectric as Android and the billing server's stand-in behind
 * the SDK: loads the extension, calls its three functions and prints every status event.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run() throws Exception
	{
		BillingServer server = new BillingServer();
		Activity activity = activity(server);

		FREExtension extension = new MMExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		Map<String, FREFunction> functions = context.getFunctions();

		functions.get("BillingInit").call(context, new FREObject[] { FREObject.newObject("300008888888"), FREObject.newObject("A1B2C3D4E5F6") });
		await(() -> context.events.size() == 1);
		functions.get("MMBuy").call(context, new FREObject[] { FREObject.newObject("30000888888801"), FREObject.newObject(1) });
		openDialog().findViewById(3).performClick();
		await(() -> context.events.size() == 2);
		functions.get("MMCheck").call(context, new FREObject[] { FREObject.newObject("30000888888801"), FREObject.newObject("") });
		await(() -> context.events.size() == 3);
		server.stop();
	}

	/** Points the SDK at the server, and makes an Activity that holds INTERNET as the game's manifest asks. */
	public static Activity activity(BillingServer server)
	{
		System.setProperty("mm.purchasesdk.server", server.url());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions("android.permission.INTERNET");
		return activity;
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 1000; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the purchase dialog that an order opens. */
	public static Dialog openDialog() throws InterruptedException
	{
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}
}
