/*
 * Clears every entry in the SDK's preferences file, which holds the cached init flag for each app
 * ID.
 */
package mm.purchasesdk.g;

import android.content.Context;

import mm.purchasesdk.l.RequestState;

public class Cache
{
  public void clear(Context context)
  {
    context.getSharedPreferences(RequestState.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
  }
}
