/*
 * Looks up the fixed result codes: each code maps to a pair of a short name and a reason text. The
 * static block fills the table once, and afterwards it is only read. The two getters differ only
 * in which half of the pair they return and in their fallback for a code that is not in the table.
 */
package mm.purchasesdk;

import java.util.HashMap;

/**
 * The result codes, each with a short name and a reason.
 */
public class PurchaseCode
{
  /**
   * Index 0 of each array is the short name and index 1 is the reason.
   */
  private static final HashMap<Integer, String[]> codes = new HashMap<Integer, String[]>();

  static
  {
    codes.put(100, new String[] { "INIT_OK", "初始化成功" });
    codes.put(101, new String[] { "QUERY_OK", "查询成功，该商品已订购" });
    codes.put(102, new String[] { "ORDER_OK", "订购成功" });
    codes.put(103, new String[] { "UNSUB_OK", "退订成功" });
    codes.put(104, new String[] { "ALREADY_ORDERED", "订购成功，该商品已订购" });
    codes.put(201, new String[] { "NETWORK_ERROR", "网络错误或超时" });
    codes.put(202, new String[] { "PERMISSION_ERROR", "应用缺少 android.permission.INTERNET 权限" });
    codes.put(203, new String[] { "APP_REFUSED", "应用的 AppID 或 AppKey 无效，服务器拒绝" });
    codes.put(204, new String[] { "NOT_PAID", "未支付，订购失败" });
    codes.put(205, new String[] { "NOT_ORDERED", "该商品未订购" });
    codes.put(221, new String[] { "USER_CANCELLED", "用户取消了订购" });
    codes.put(222, new String[] { "USER_CLOSED", "用户关闭了支付界面" });
  }

  public static String getDescription(int code)
  {
    String[] entry = codes.get(code);
    // A code outside the table, such as 999, gives UNKNOWN_CODE rather than null.
    return entry == null ? "UNKNOWN_CODE" : entry[0];
  }

  public static String getReason(int code)
  {
    String[] entry = codes.get(code);
    // The fallback reason ends with the code itself, so 999 gives the prefix followed by 999.
    return entry == null ? "未知的结果码：" + code : entry[1];
  }
}
