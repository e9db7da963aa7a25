/*
 * Runs one HTTP GET against Api.BASE_URL on an AsyncTask background thread, parses the reply as a
 * JSON object and reports it to an ApiCallBackJSON on the UI thread. Api sets path, headers,
 * parameters and callback through the setters, then calls execute(). doGet stores its outcome in
 * json_response and statusCode, and onPostExecute reads them to choose onSuccess or onFail.
 */
package com.pelridex.api;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;

import com.pelridex.utils.GeneralUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiMethodGetJSON extends AsyncTask<String, Integer, Boolean>{

    private String path;
    private List<NameValuePair> headerparams;
    private List<NameValuePair> requestparams;
    private JSONObject json_response;
    private ApiCallBackJSON callBack;
    /**
     * HTTP status of the reply, or 504 or 408 after a connect or socket timeout. For a new task it
     * stays 0 when another I/O error happens before a reply arrives.
     */
    private int statusCode;

    public ApiCallBackJSON getCallBack() {
        return callBack;
    }

    public void setCallBack(ApiCallBackJSON callBack) {
        this.callBack = callBack;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<NameValuePair> getHeaderparams() {
        return headerparams;
    }

    public void setHeaderparams(List<NameValuePair> headerparams) {
        this.headerparams = headerparams;
    }

    public List<NameValuePair> getRequestparams() {
        return requestparams;
    }

    public void setRequestparams(List<NameValuePair> requestparams) {
        this.requestparams = requestparams;

    }

    private boolean doGet(String... params){
        AndroidHttpClient request_client= null;
        try{
            request_client = AndroidHttpClient.newInstance("Android");
            // Five minutes is 300000 ms; the same limit applies to connecting and to waiting for
            // data.
            int timeoutConnection = (int) TimeUnit.MINUTES.toMillis(5);
            HttpConnectionParams.setConnectionTimeout(request_client.getParams(), timeoutConnection);
            int timeoutSocket = (int) TimeUnit.MINUTES.toMillis(5);
            request_client.getParams().setParameter("http.socket.timeout", timeoutSocket);

            HttpGet request = new HttpGet(Api.BASE_URL+path);
            String ip = GeneralUtils.getDeviceId();
            // This is set before the caller's headers, and setHeader replaces by name, so a list
            // entry named ip would take its place. headerparams must not be null, because it is
            // iterated next.
            request.setHeader(Api.Header.IP, ip);

            //Adding headers
            for (NameValuePair header : headerparams){
                request.setHeader(header.getName(),header.getValue());
            }

            //Adding parameters to the query string
            String query = URLEncodedUtils.format(requestparams, "utf-8");
            // With an empty parameter list, the URI built above is kept. Otherwise it is rebuilt
            // with the form-encoded query; for example, a=1 and b="x y" give ?a=1&b=x+y.
            if (!query.isEmpty()) request.setURI(URI.create(Api.BASE_URL + path + "?" + query));

            //Executing call
            HttpResponse response = request_client.execute(request);
            String respStr = EntityUtils.toString(response.getEntity());
            // The status is stored before parsing, so when the body is not JSON the JSONException
            // path still returns the real code to onFail, with json_response left null.
            statusCode = response.getStatusLine().getStatusCode();
            json_response = new JSONObject(respStr);

            if (statusCode!=200) {
                if (json_response!=null) Log.e("Lkmobile_API_error", "code: " + json_response.toString());
                else Log.e("Lkmobile_API_error", "code: " + response.getStatusLine().getStatusCode());
                return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch(ConnectTimeoutException e){
            e.printStackTrace();
            // Gateway Timeout
            statusCode = 504;
            return false;
        } catch(SocketTimeoutException e){
            e.printStackTrace();
            // Request Timeout
            statusCode = 408;
            return false;
        }catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (request_client != null) request_client.close();
        }

        return true;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return doGet(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the UI thread after doInBackground. callBack must have been set, or this throws
        // NullPointerException.
        if (aBoolean)   callBack.onSuccess(json_response);
        else            callBack.onFail(statusCode,json_response);

    }
}
