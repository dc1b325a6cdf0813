package mm.purchasesdk.f;

/**
 * The kind of the last request that needs the server: 1 init, 2 order.
 */
public class RequestKind
{
  public static int last;
}
