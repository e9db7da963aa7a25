/*
 * Sends one HTTP PUT with a URL-encoded form body to a path under Api.BASE_URL from a background
 * thread, parses the reply as a JSON object, and reports it to an ApiCallBackJSON on the UI
 * thread. Callback, path, headers and form pairs must be set through the setters before execute.
 * doPost, despite its name, builds the PUT; it leaves its outcome in statusCode and json_response,
 * which onPostExecute reads to pick onSuccess or onFail.
 */
package com.pelridex.api;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;

import com.pelridex.utils.GeneralUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiMethodPutJSON extends AsyncTask<String, Integer, Boolean> {
	
	private ApiCallBackJSON callBack;

	/**
	 * Keeps 0 when a non-timeout IOException prevents any response; the timeout branches write 504
	 * or 408.
	 */
	private int statusCode;
	private String path;
	private List<NameValuePair> requestparams;
	private List<NameValuePair> headerparams;
	
	//retrieve calling function
	public ApiCallBackJSON getCallBack() {
		return callBack;
	}
	public void setCallBack(ApiCallBackJSON callBack) {
		this.callBack = callBack;
	}
	public void setPath(String path){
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
	
	private JSONObject json_response;
	
	/**
	 * Gives true only for status 200 with a body that is a valid JSON object; a 201 or 204 reply
	 * returns false.
	 */
	private boolean doPost(String... params) {
		boolean success = true;
		AndroidHttpClient httpClient = null;
		try {
			httpClient = AndroidHttpClient.newInstance("Android");
			
			// Set timeout
			int timeoutConnection = (int) TimeUnit.MINUTES.toMillis(5);
			// 5 minutes converts to 300000 ms.
			httpClient.getParams().setParameter("http.connection.timeout", timeoutConnection);
			int timeoutSocket = (int) TimeUnit.MINUTES.toMillis(5);
			httpClient.getParams().setParameter("http.socket.timeout", timeoutSocket);
			
			// building the real path
			HttpPut httpPut = new HttpPut(Api.BASE_URL + path);
			String deviceId=GeneralUtils.getDeviceId();
			// Placed before the loop so that a header param sharing this name wins, because
			// setHeader overwrites.
			httpPut.setHeader(Api.Header.IP, deviceId);
			//adding the header params
			for(NameValuePair nvp:headerparams){
				httpPut.setHeader(nvp.getName(), nvp.getValue());
			}
			
			//adding the request params
			httpPut.setEntity(new UrlEncodedFormEntity(requestparams,"utf-8"));
			HttpResponse response           = httpClient.execute(httpPut);
			String requestResponse          = EntityUtils.toString(response.getEntity());
			// Stored before the JSON parse, so a non-JSON body still reports its real status to
			// onFail.
			statusCode						= response.getStatusLine().getStatusCode();
			json_response 					= new JSONObject(requestResponse);
			if (statusCode!=200) {
				//logging the error code
				if(json_response!=null){
					Log.e("Lkmobile_API_error", "code: " + json_response.toString());	
				}else{
					Log.e("Lkmobile_API_error", "code: " + response.getStatusLine().getStatusCode());
				}
				success = false;
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
			success = false;
		}catch (ConnectTimeoutException e) {
			e.printStackTrace();
			statusCode  = 504; // GATEWAY TIMEOUT
			success		= false;
		}catch (SocketTimeoutException e) {
			e.printStackTrace();
			statusCode  = 408; // REQUEST TIMEOUT
			success		= false;
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}finally{
			if (httpClient != null) {
				// Frees the client's connections whatever the outcome.
				httpClient.close();
			}
		}
		return success;
	}
	
	
	 @Override
		protected void onPreExecute() {
		  super.onPreExecute();
		}
	 
	 @Override
		protected Boolean doInBackground(String... params) {
			return doPost(params);
		}
	 
	 
		
		@Override
		protected void onPostExecute(Boolean aBoolean) {
		    super.onPostExecute(aBoolean);
		    
		    if(aBoolean){
		    	callBack.onSuccess(json_response);
		    }else{
		    	callBack.onFail(statusCode, json_response);
		    }
	 }
}
