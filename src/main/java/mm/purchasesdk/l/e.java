package mm.purchasesdk.l;

public class e
{
  /**
   * Forgets that init is done, so new app info must init again. A cached init still counts.
   */
  public static void A()
  {
    d.a_2 = false;
  }
}
