package mm.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.dialog.PurchaseSession;
import mm.purchasesdk.l.RequestState;
import mm.purchasesdk.ui.DialogOpener;

/**
 * The task thread: runs each request by the kind that took the slot and posts its result to the
 * response handler, with what set to that kind. An order opens the purchase dialog instead.
 */
class TaskThread extends HandlerThread
{
  private Handler responseHandler;
  private Handler handler;

  TaskThread(String name)
  {
    super(name);
  }

  void init()
  {
    this.handler = new Handler(getLooper())
    {
      @Override
      public void handleMessage(Message msg)
      {
        run((RequestCallback) msg.obj);
      }
    };
  }

  void setResponseHandler(Handler responseHandler)
  {
    this.responseHandler = responseHandler;
  }

  Handler getHandler()
  {
    return this.handler;
  }

  private void run(RequestCallback callback)
  {
    int kind = RequestState.kind();
    if (kind == 2)
    {
      DialogOpener.getInstance().open(callback);
      return;
    }
    ServerRequest answer;
    if (kind == 0)
    {
      callback.listener.onBeforeDownload();
      answer = new ServerRequest("init");
      callback.listener.onAfterDownload();
    }
    else if (kind == 1)
      answer = new ServerRequest("query", "paycode", RequestState.getPaycode(), "tradeid", RequestState.hasTradeID() ? RequestState.getRequestID() : "");
    else
      answer = new ServerRequest("unsubscribe", "paycode", RequestState.getPaycode());
    PurchaseSession session = new PurchaseSession(callback);
    session.setResultCode(answer.code);
    session.setResultData(answer.info);
    this.responseHandler.obtainMessage(kind, session).sendToTarget();
  }
}
