/*
 * Sends a request with a compressed, encoded payload, then decodes and decompresses the reply
 * before handing the text to the subclass's parseData. The json string is GZIP-compressed, passed
 * through ZtdBase64Utils.encryptBase64Special, and posted together with the method name. The reply
 * goes through decryptBase64Special and is then uncompressed as UTF-8. Each caught exception
 * becomes a JGFilter that holds only a message. onPostExecute judges success by the first entry of
 * the error list, not by a status number.
 */
package com.bralaren.tiezhong.async;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.bralaren.tiezhong.JGApplication;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;
import com.bralaren.tiezhong.utils.ZtdBase64Utils;
import com.bralaren.tiezhong.utils.ZtdGZIPUtils;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;

/**
 * 请求链接,参数都是固定的,有一个string返回值,和一个方法名
 */
public abstract class CommonAbsHttpAsyncTask<T> extends
    AsyncTask<Map<String, String>, Integer, JGFilter<T>> {

  /**
   * Sends every request to JGConfig.getCommonServerIp() (basedata on the configured server). The
   * body is fixed to a "json" and a "method" field, set through setParms before execute().
   */
  private static String TAG = CommonAbsHttpAsyncTask.class.getSimpleName();

  /**
   * Only stored by setNotShowProgress; none of the methods here reads it.
   */
  private boolean notShowProgress = false;//是否展示进度条，默认显示

  private AbsHttpCallback<T> callback;

  public CommonAbsHttpAsyncTask(AbsHttpCallback<T> callback) {
    this.callback = callback;
  }

  public void setNotShowProgress(boolean isNotShow) {
    this.notShowProgress = isNotShow;
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    super.onProgressUpdate(values);
  }

  /**
   * These empty defaults are what gets sent when setParms was not called before execute().
   */
  private String json = "", method = "";

  public void setParms(String json, String method) {
    this.json = json;
    this.method = method;
  }

  @Override
  protected void onPreExecute() {

  }

  @Override
  protected JGFilter<T> doInBackground(Map<String, String>... params) {

    // Progress goes to 20 before the request and to 100 on either outcome. onProgressUpdate only
    // forwards to super, so this class itself shows nothing.
    publishProgress(20);//进度

    // This is the starting message. The ConnectException and UnknownHostException branches leave
    // it unchanged, so an unreachable host is reported with this text.
    String msg = "连接错误";
    try {
      Map<String, String> map = new HashMap<String, String>();
      Log.e("zs", "参数：" + json);
      // Order matters: the bytes are compressed first and then encoded. The reply is handled in
      // reverse: decoded first, then decompressed.
      map.put("json", ZtdBase64Utils.encryptBase64Special(ZtdGZIPUtils.gZip(json.getBytes("UTF-8"))));
      map.put("method", method);

      // A reply not in this encoded, compressed form fails here and lands in one of the catch
      // branches below.
      String result = ZtdGZIPUtils.uncompress(ZtdBase64Utils.decryptBase64Special(JGHttpRequest.getJson(JGConfig.getCommonServerIp(JGApplication.CONTEXT), map)), "UTF-8");

      Log.e("ZS", "结果：" + result);
      JGFilter<T> filter = parseData(result);

      publishProgress(100);

      return filter;
    } catch (HttpException e) {
      e.printStackTrace();
      msg = "网络错误";
    } catch (ConnectException e) {
      e.printStackTrace();
    } catch (UnknownHostException e) {
      e.printStackTrace();
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      msg = "解析错误";
    } catch (InterruptedIOException e) {
      e.printStackTrace();
      msg = "连接超时";
    } catch (ServerException e) {
      e.printStackTrace();
      msg = "服务器错误";
    } catch (Exception e) {
      e.printStackTrace();
      msg = "未知错误";
    }
    // Reached only after a catch branch has run. The filter carries just the message that branch
    // chose.
    JGFilter<T> jg = new JGFilter<T>();
    jg.setMsg(msg);
    publishProgress(100);
    return jg;
  }

  @Override
  protected void onPostExecute(JGFilter<T> result) {
    if (result != null) {
      // A filter with no error list is reported as a business error with code 0 and its message.
      if (result.getErrorList() == null) {
        callback.onBusiError(0, result.getMsg());
      } else {
        // Success means the first error entry's code equals the string "200". The list must hold
        // at least one entry for this check.
        if ("200".equals(result.getErrorList().get(0).getErrorCode())) {
          callback.onSuccess(result);
        } else {
          // A failing code triggers two callbacks in order: onBusiError with the message, then
          // onFail with the whole error list.
          callback.onBusiError(0, result.getMsg());
          callback.onFail(result.getErrorList());
        }
      }
    }
    // Runs even when result is null, so the end signal is never skipped.
    callback.onEndDoNext();
  }

  public abstract JGFilter<T> parseData(String result);

}
