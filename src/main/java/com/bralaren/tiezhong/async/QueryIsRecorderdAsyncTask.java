/*
 * Posts a parameter map to a URL in the background and hands the raw reply text to
 * RecordActivity.QueryIsRecorded on the main thread. setURL must supply the URL and context before
 * execute(), and only the first map is used.
 */
package com.bralaren.tiezhong.async;

import android.content.Context;
import android.os.AsyncTask;

import com.bralaren.tiezhong.activity.RecordActivity;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class QueryIsRecorderdAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

  private String url;

  private Context mContext;

  public void setURL(String url, Context context) {
    this.url = url;
    this.mContext = context;
  }

  @Override
  protected String doInBackground(Map<String, String>... params) {

    Map<String, String> map = params[0];

    String result = "";

    try {

      // When any caught exception occurs, result keeps its empty value, so the activity gets ""
      // instead of an error.
      result = JGHttpRequest.getJson(url, map);
    } catch (ClientProtocolException e) {

      e.printStackTrace();
    } catch (IOException e) {

      e.printStackTrace();
    } catch (ServerException e) {

      e.printStackTrace();
    }

    return result;

  }

  /**
   * mContext must be a RecordActivity, otherwise this cast throws.
   */
  @Override
  protected void onPostExecute(String result) {
    ((RecordActivity) mContext).QueryIsRecorded(result);
  }

}
