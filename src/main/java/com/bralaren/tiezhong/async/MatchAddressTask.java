/*
 * Posts a parameter map to a URL in the background and passes the raw reply text to a
 * RecordActivity. isNewApi picks matchAddressTwo or matchAddress as the receiver. setURL must be
 * called before execute(), because it supplies the URL, the context and the flag.
 */
package com.bralaren.tiezhong.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bralaren.tiezhong.activity.RecordActivity;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class MatchAddressTask extends AsyncTask<Map<String, String>, Integer, String> {

  private String url;

  private Context mContext;

  private boolean isNewApi;

  public void setURL(String url, Context context, boolean isNewApi) {
    this.url = url;
    this.mContext = context;
    this.isNewApi = isNewApi;
  }

  @Override
  protected String doInBackground(Map<String, String>... params) {

    // Only the first map passed to execute() is sent.
    Map<String, String> map = params[0];

    // Stays empty when a caught exception occurs, so the activity receives "" rather than an
    // error.
    String result = "";

    try {

      result = JGHttpRequest.getJson(url, map);
      Log.i("zs", "result=" + result);
    } catch (ClientProtocolException e) {

      e.printStackTrace();
    } catch (IOException e) {

      e.printStackTrace();
    } catch (ServerException e) {

      e.printStackTrace();
    }

    return result;

  }

  @Override
  protected void onPostExecute(String result) {
    // mContext must be a RecordActivity, otherwise the cast throws on the main thread.
    if (isNewApi) {
      ((RecordActivity) mContext).matchAddressTwo(result);
    } else {
      ((RecordActivity) mContext).matchAddress(result);
    }
  }

}
