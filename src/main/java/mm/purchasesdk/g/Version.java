package mm.purchasesdk.g;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Version
{
  /**
   * Reads the SDK's version from the resource that ships with it, or null when it can't be read.
   */
  public static String read(Context context)
  {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        context.getClassLoader().getResourceAsStream("mm/purchasesdk/version"), StandardCharsets.UTF_8)))
    {
      return reader.readLine();
    }
    catch (Exception ex)
    {
      return null;
    }
  }
}
