package mm.purchasesdk.l;

import android.content.Context;

import java.util.UUID;

/**
 * The state of the one request that may run at a time, and the app's info.
 */
public class RequestState
{
  public static final String PREFS = "mm_purchasesdk";
  private static boolean busy;
  private static int kind;
  private static Context context;
  private static String paycode;
  private static int count;
  private static boolean picker;
  private static String requestID;
  private static String tradeID;
  private static String appID;
  private static String appKey;
  private static boolean cacheOn;
  private static boolean cachedInit;
  private static boolean hasTradeID;
  static boolean initDone;

  /**
   * Takes the request slot for the given kind: 0 init, 1 query, 2 order, 3 unsubscribe. False while
   * another request holds it.
   */
  public static synchronized boolean take(int kind)
  {
    if (busy)
      return false;
    busy = true;
    RequestState.kind = kind;
    return true;
  }

  /**
   * Frees the request slot, and drops the trade ID that was kept for the next order.
   */
  public static synchronized void free()
  {
    busy = false;
    tradeID = null;
  }

  public static int kind()
  {
    return kind;
  }

  public static void setContext(Context context)
  {
    RequestState.context = context;
  }

  public static Context getContext()
  {
    return context;
  }

  public static void setPaycode(String paycode)
  {
    RequestState.paycode = paycode;
  }

  public static String getPaycode()
  {
    return paycode;
  }

  public static void setCount(int count)
  {
    RequestState.count = count;
  }

  public static int getCount()
  {
    return count;
  }

  public static void setPicker(boolean picker)
  {
    RequestState.picker = picker;
  }

  public static boolean isPicker()
  {
    return picker;
  }

  public static void setHasTradeID(boolean hasTradeID)
  {
    RequestState.hasTradeID = hasTradeID;
  }

  public static boolean hasTradeID()
  {
    return hasTradeID;
  }

  public static void setRequestID(String id)
  {
    requestID = id;
  }

  public static String getRequestID()
  {
    return requestID;
  }

  public static void setTradeID(String tradeID)
  {
    RequestState.tradeID = tradeID;
  }

  public static String getTradeID()
  {
    return tradeID;
  }

  public static String newTraceID()
  {
    return UUID.randomUUID().toString();
  }

  public static void setAppInfo(String appId, String appKey)
  {
    appID = appId;
    RequestState.appKey = appKey;
  }

  public static String getAppID()
  {
    return appID;
  }

  public static String getAppKey()
  {
    return appKey;
  }

  public static void enableCache(boolean enable)
  {
    cacheOn = enable;
  }

  /**
   * Starts a request: loads from the cache, when it is on, whether this app's init is done.
   */
  public static void loadCache()
  {
    cachedInit = cacheOn && (appID != null) && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(appID, false);
  }

  /**
   * True while init must still reach the server.
   */
  public static boolean needsInit()
  {
    return !initDone && !cachedInit;
  }

  /**
   * Marks init done, and caches it when the cache is on.
   */
  public static void markInitDone()
  {
    initDone = true;
    if (cacheOn)
      context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(appID, true).commit();
  }
}
