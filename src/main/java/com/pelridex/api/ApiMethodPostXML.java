/*
 * Posts URL-encoded form fields to a path under Api.BASE_URL on a background thread and returns
 * the raw, trimmed reply text to an ApiCallBackXML on the UI thread, without parsing it. Setters
 * supply the callback, path, header and form lists before execute. doPost fills statusCode and
 * xml_response, and onPostExecute reads both to call onSuccess or onFail.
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

public class ApiMethodPostXML extends AsyncTask<String, Integer, Boolean> {
	
	private ApiCallBackXML callBack;

	/**
	 * Remains 0 if a non-timeout IOException occurs before a response; timeouts set 504 or 408.
	 */
	private int statusCode;
	private String path;
	private List<NameValuePair> requestparams;
	private List<NameValuePair> headerparams;
	
	//retrieve calling function
	public ApiCallBackXML getCallBack() {
		return callBack;
	}
	public void setCallBack(ApiCallBackXML callBack) {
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
	
	
	/**
	 * Holds the body even when the status is not 200, so onFail can pass on the server's error
	 * text; stays null if the request throws first.
	 */
	private String xml_response;
	
	/**
	 * Succeeds only on status exactly 200; the body is never checked, so an empty reply with 200
	 * still counts as success.
	 */
	private boolean doPost(String... params) {
		boolean success = true;
		AndroidHttpClient httpClient = null;
		try {
			httpClient = AndroidHttpClient.newInstance("Android");
			
			// Set timeout
			int timeoutConnection = (int) TimeUnit.MINUTES.toMillis(5);
			// The value is 300000 ms, five minutes.
			httpClient.getParams().setParameter("http.connection.timeout", timeoutConnection);
			int timeoutSocket = (int) TimeUnit.MINUTES.toMillis(5);
			httpClient.getParams().setParameter("http.socket.timeout", timeoutSocket);
			
			// building the real path
			HttpPost httpPost = new HttpPost(Api.BASE_URL + path);
			String deviceId=GeneralUtils.getDeviceId();
			// The device id goes first, so a header param with the same name replaces it, as
			// setHeader overwrites.
			httpPost.setHeader(Api.Header.IP, deviceId);
			//adding the header params
			for(NameValuePair nvp:headerparams){
				httpPost.setHeader(nvp.getName(), nvp.getValue());
			}
			//adding the request post params
			httpPost.setEntity(new UrlEncodedFormEntity(requestparams,"utf-8"));
			HttpResponse response         	= httpClient.execute(httpPost);
			statusCode						= response.getStatusLine().getStatusCode();
			
			
			//handling the XML response
			xml_response = EntityUtils.toString(response.getEntity()).trim();
			
			
			if (statusCode!=200) {
				//logging the error code
				Log.e("Lkmobile_API_error", "code: " + response.getStatusLine().getStatusCode());
				success = false;
			}
			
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
				// Closing here runs after every outcome and frees the client.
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
		    	callBack.onSuccess(xml_response);
		    }else{
		    	callBack.onFail(statusCode, xml_response);
		    }
	 }
}
