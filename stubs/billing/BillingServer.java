// Stand-in for the billing server, on 127.0.0.1 at a port chosen when it starts. It answers unpaid
// until a test's own call to setPaid(true). The SDK finds it through the system property
// mm.purchasesdk.server, set to url().
package billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingServer
{
	private final HttpServer server;
	private final Map<String, String[]> orders = new HashMap<String, String[]>(); // paycode -> order ID, trade ID
	private volatile boolean paid;

	/** Each request as "path?form", in the order it came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public BillingServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void setPaid(boolean paid)
	{
		this.paid = paid;
	}

	public void stop()
	{
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath().substring(1);
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(path + "?" + form);
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&"))
		{
			int i = pair.indexOf('=');
			if (i > 0)
				fields.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		String paycode = fields.getOrDefault("paycode", "");
		String tradeId = fields.getOrDefault("tradeid", "");
		String[] order = orders.get(paycode);
		String answer;
		if (fields.getOrDefault("appid", "").isBlank() || fields.getOrDefault("appkey", "").isBlank())
			answer = "code=203"; // app refused
		else if (path.equals("init"))
			answer = "code=100";
		else if (path.equals("order") && !paid)
			answer = "code=204"; // unpaid
		else if (path.equals("order"))
		{
			order = new String[] { "order-" + (requests.size()), tradeId };
			orders.put(paycode, order);
			answer = "code=102" + info(paycode, order);
		}
		else if (order == null || !paid || !(tradeId.isEmpty() || tradeId.equals(order[1])))
			answer = "code=205"; // not ordered
		else if (path.equals("query"))
			answer = "code=101" + info(paycode, order);
		else
		{
			orders.remove(paycode);
			answer = "code=103";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private static String info(String paycode, String[] order)
	{
		return "&Paycode=" + URLEncoder.encode(paycode, StandardCharsets.UTF_8) + "&OrderId=" + order[0]
				+ "&TradeID=" + URLEncoder.encode(order[1], StandardCharsets.UTF_8);
	}
}
