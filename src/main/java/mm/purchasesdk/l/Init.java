package mm.purchasesdk.l;

public class Init
{
  /**
   * Forgets that init is done, so new app info must init again. A cached init still counts.
   */
  public static void forget()
  {
    RequestState.initDone = false;
  }
}
