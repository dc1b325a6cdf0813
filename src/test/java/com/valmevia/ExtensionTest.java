/*
 * Drives the three extension functions through a full round against a local BillingServer and
 * checks the exact sequence of status events that the context collects. Each call is followed by
 * await on the event count, because results arrive through the main looper, which only advances
 * while await idles it.
 */
package com.valmevia;

import static com.valmevia.Example.await;
import static com.valmevia.Example.openDialog;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import billing.BillingServer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest
{
	@Test
	public void functionsSendEachResultAsAnEvent() throws Exception
	{
		BillingServer server = new BillingServer();
		FREContext context = new MMExtension().createContext("");
		context.setActivity(Example.activity(server));
		Map<String, FREFunction> functions = context.getFunctions();
		FREObject p1 = FREObject.newObject("p1");
		// The same arguments serve both queries, the one before the paid order and the one after
		// it.
		FREObject[] check = { p1, FREObject.newObject("") };

		functions.get("BillingInit").call(context, new FREObject[] { FREObject.newObject("id"), FREObject.newObject("key") });
		await(() -> context.events.size() == 1);
		functions.get("MMCheck").call(context, check);
		await(() -> context.events.size() == 2);
		functions.get("MMBuy").call(context, new FREObject[] { p1, FREObject.newObject(2) });
		Dialog dialog = openDialog();
		ViewGroup views = (ViewGroup) dialog.findViewById(3).getParent();
		assertEquals("p1", ((TextView) views.getChildAt(0)).getText().toString());
		// The dialog's first two children are the paycode label and the count field, so these
		// checks show the order's paycode and its count of 2.
		assertEquals("2", ((TextView) views.getChildAt(1)).getText().toString());
		dialog.findViewById(3).performClick();
		// Before setPaid the server answers this order as unpaid, which the extension reports as
		// lost, like the first query.
		await(() -> context.events.size() == 3);
		// From here on the server treats orders as paid, so the next order and the query after it
		// succeed.
		server.setPaid(true);
		functions.get("MMBuy").call(context, new FREObject[] { p1, FREObject.newObject(1) });
		openDialog().findViewById(3).performClick();
		await(() -> context.events.size() == 4);
		functions.get("MMCheck").call(context, check);
		await(() -> context.events.size() == 5);
		server.stop();
		assertEquals(Arrays.asList("onInitFinish success", "onQueryFinish lost", "onBillingFinish lost",
				"onBillingFinish success", "onQueryFinish success"), context.events);
	}
}
