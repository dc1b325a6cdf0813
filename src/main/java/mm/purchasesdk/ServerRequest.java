package mm.purchasesdk;

import android.content.Context;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import mm.purchasesdk.l.Http;

/**
 * One request to the billing server, sent with the app's credentials, and its answer: a code and
 * the info fields. The code is 201 when the server can't be reached or its answer can't be read.
 */
public class ServerRequest
{
  private static String appId;
  private static String appKey;
  public int code = 201;
  public HashMap<String, String> info;

  static void init(Context context, String appId, String appKey)
  {
    ServerRequest.appId = appId;
    ServerRequest.appKey = appKey;
  }

  /**
   * Sends the fields, given as name, value pairs, to the server's path.
   */
  public ServerRequest(String path, String... fields)
  {
    StringBuilder form = new StringBuilder("appid=" + encode(appId) + "&appkey=" + encode(appKey));
    for (int i = 0; i < fields.length; i += 2)
      form.append('&').append(fields[i]).append('=').append(encode(fields[i + 1]));
    String answer = Http.post(path, form.toString());
    if (answer == null)
      return;
    try
    {
      HashMap<String, String> info = new HashMap<String, String>();
      for (String pair : answer.split("&"))
      {
        int i = pair.indexOf('=');
        info.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
      }
      this.code = Integer.parseInt(info.remove("code"));
      this.info = info;
    }
    catch (RuntimeException ex)
    {
      this.code = 201;
    }
  }

  private static String encode(String value)
  {
    return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
  }
}
