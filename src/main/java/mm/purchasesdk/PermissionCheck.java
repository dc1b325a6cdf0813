package mm.purchasesdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks that the app may reach the billing server.
 */
class PermissionCheck
{
  static int check(Context context)
  {
    if (context.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED)
      return 0;
    return 202;
  }
}
