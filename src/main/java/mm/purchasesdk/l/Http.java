/*
 * Sends one blocking form POST per call and returns the response body as text. The timeouts are
 * static and shared by every later call until setTimeout changes them. The server's base URL is
 * read from the system property on each call, and the path is appended to it as is.
 */
package mm.purchasesdk.l;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts form fields to the billing server named by the system property mm.purchasesdk.server.
 */
public class Http
{
  /**
   * Both timeouts are in milliseconds, so 20000 gives 20 seconds each for connecting and for
   * reading.
   */
  private static int connectTimeout = 20000;
  private static int readTimeout = 20000;

  public static void setTimeout(int connect_timeout, int read_timeout)
  {
    connectTimeout = connect_timeout;
    readTimeout = read_timeout;
  }

  /**
   * Returns the server's answer, or null on any error or time-out.
   */
  public static String post(String path, String form)
  {
    try
    {
      // If the property is unset, the URL text begins with null and cannot be parsed, which also
      // returns null.
      HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("mm.purchasesdk.server") + path).openConnection();
      connection.setConnectTimeout(connectTimeout);
      connection.setReadTimeout(readTimeout);
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = connection.getOutputStream())
      {
        out.write(form.getBytes(StandardCharsets.UTF_8));
      }
      // Any status other than 200, such as 500, returns null just as a network failure does, and
      // ServerRequest reports either as 201.
      if (connection.getResponseCode() != 200)
        return null;
      try (InputStream in = connection.getInputStream())
      {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    }
    catch (Exception ex)
    {
      return null;
    }
  }
}
