package mm.purchasesdk.l;

import android.content.Context;

import java.util.UUID;

/**
 * The state of the one request that may run at a time, and the app's info.
 */
public class d
{
  public static final String PREFS = "mm_purchasesdk";
  private static boolean a_1;
  private static int b_1;
  private static Context c_1;
  private static String d_1;
  private static int e_1;
  private static boolean f_1;
  private static String g_1;
  private static String h_1;
  private static String i_1;
  private static String j_1;
  private static boolean k_1;
  private static boolean l_1;
  private static boolean m_1;
  static boolean a_2;

  /**
   * Takes the request slot for the given kind: 0 init, 1 query, 2 order, 3 unsubscribe. False while
   * another request holds it.
   */
  public static synchronized boolean a(int kind)
  {
    if (a_1)
      return false;
    a_1 = true;
    b_1 = kind;
    return true;
  }

  /**
   * Frees the request slot, and drops the trade ID that was kept for the next order.
   */
  public static synchronized void c()
  {
    a_1 = false;
    h_1 = null;
  }

  public static int k()
  {
    return b_1;
  }

  public static void setContext(Context context)
  {
    c_1 = context;
  }

  public static Context getContext()
  {
    return c_1;
  }

  public static void e(String paycode)
  {
    d_1 = paycode;
  }

  public static String e()
  {
    return d_1;
  }

  public static void f(int count)
  {
    e_1 = count;
  }

  public static int f()
  {
    return e_1;
  }

  public static void a(Boolean picker)
  {
    f_1 = picker.booleanValue();
  }

  public static boolean a()
  {
    return f_1;
  }

  public static void e(Boolean hasTradeID)
  {
    m_1 = hasTradeID.booleanValue();
  }

  public static boolean E()
  {
    return m_1;
  }

  public static void T(String id)
  {
    g_1 = id;
  }

  public static String T()
  {
    return g_1;
  }

  public static void J(String tradeID)
  {
    h_1 = tradeID;
  }

  public static String J()
  {
    return h_1;
  }

  public static String W()
  {
    return UUID.randomUUID().toString();
  }

  public static void b(String appId, String appKey)
  {
    i_1 = appId;
    j_1 = appKey;
  }

  public static String F()
  {
    return i_1;
  }

  public static String t()
  {
    return j_1;
  }

  public static void enableCache(boolean enable)
  {
    k_1 = enable;
  }

  /**
   * Starts a request: loads from the cache, when it is on, whether this app's init is done.
   */
  public static void z()
  {
    l_1 = k_1 && (i_1 != null) && c_1.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(i_1, false);
  }

  /**
   * True while init must still reach the server.
   */
  public static boolean d()
  {
    return !a_2 && !l_1;
  }

  /**
   * Marks init done, and caches it when the cache is on.
   */
  public static void B()
  {
    a_2 = true;
    if (k_1)
      c_1.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(i_1, true).commit();
  }
}
