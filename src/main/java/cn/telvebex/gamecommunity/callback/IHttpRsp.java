package cn.telvebex.gamecommunity.callback;

/**
 * Answer of a request, given on the main thread.
 */
public interface IHttpRsp {
  void onSuccess(Object rsp);

  void onFailure(String errorMsg);
}
