package mm.purchasesdk.g;

import android.content.Context;

import mm.purchasesdk.l.d;

public class Cache
{
  /**
   * Removes the cached init.
   */
  public void clear(Context context)
  {
    context.getSharedPreferences(d.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
  }
}
