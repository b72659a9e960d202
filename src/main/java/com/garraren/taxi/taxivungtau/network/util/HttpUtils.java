/*
 * Opens HttpURLConnection requests with fixed timeouts and runs GET and POST calls, returning the
 * body as a stream or a string. GET adds URL-encoded parameters to the address. POST writes
 * HttpParamsList.toPostContent as the body while the connection is built. The execute methods
 * chain create, getInputStream and IOUtil.readStringWithLine. Every failure prints a stack trace
 * and gives null instead of throwing.
 */
package com.garraren.taxi.taxivungtau.network.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtils {
	
	/**
	 * Timeouts are in milliseconds, 10 seconds each.
	 */
	public static final int TIMEOUT_CONNECTION = 10000;
	public static final int TIMEOUT_READ = 10000;
	
	/**
	 * Only opens the connection, and nothing is sent until a caller writes, reads or asks for the
	 * response code. A malformed URL or a failed open gives null.
	 */
	public static HttpURLConnection getHttpConnection(String url) {
        if (url == null) {
            throw new IllegalArgumentException("'url' must not be null.");
        }
        
        HttpURLConnection conn = null;
        
        try {
        	disableConnectionReuseIfNecessary();
        	
        	URL tmp = new URL(url);
        	
        	if(url.startsWith("https://")){
        		conn = (HttpsURLConnection)tmp.openConnection();
        	}else{
        		conn = (HttpURLConnection)tmp.openConnection();
        	}
        	
        	// Identity encoding keeps the connection from requesting gzip, so the stream carries
        	// the body uncompressed as sent.
        	conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setConnectTimeout(TIMEOUT_CONNECTION);
            conn.setReadTimeout(TIMEOUT_READ);
            conn.setUseCaches(true);
        } catch (Exception e) { 
            e.printStackTrace();
        }
        
        return conn;
    }
	
	/**
	 * Gives null on any failure, including a null connection or an HTTP error status that makes
	 * getInputStream throw. The caller owns the returned stream and must close it.
	 */
	public static InputStream executeHttpGETMethodStream(String url,HttpParamsList headers,HttpParamsList params) {
        if (url == null) {
            throw new IllegalArgumentException("'url' must not be null.");
        }
        
        InputStream in = null;
        
        try {
        	URLConnection conn = createHttpGETUrlConnection(url,headers,params);
        	in = conn.getInputStream(); 
            
        } catch (Exception e) { 
            e.printStackTrace();
        }
        
        return in;
    }
	
	public static HttpURLConnection createHttpGETUrlConnection(String url,HttpParamsList headers,HttpParamsList params) {
		try {
			if(params != null){
                int count = 0;
                boolean hasStartParamCharacter = false;
                if(url.indexOf("?") > 0){
                    hasStartParamCharacter = true;
                }
                
				String urlParameters = "";
                for(HttpParam httpParam:params){
                	String tmp = httpParam.getKey() + "=" + URLEncoder.encode(String.valueOf(httpParam.getValue()), "UTF-8");
                	if(count == 0){
                		if(hasStartParamCharacter){
                			urlParameters = "&" + tmp;
                		}else{
                			urlParameters = "?" + tmp;
                		}
                    }else{
                    	urlParameters += "&" + tmp;
                    }
                	count++;
                }
                url += urlParameters;
			}
			
			Log.w("HttpUtils", "executeHttpGETMethodStream->url=" + url);
			
			HttpURLConnection conn = getHttpConnection(url);
			
			if(headers != null){
				for(HttpParam httpParam:headers){
					conn.setRequestProperty(httpParam.getKey(), httpParam.getValue());
				}
			}
			return conn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Gives -1 for a connection that is not HTTP, such as a file URL. Reading the code sends the
	 * request if it has not been sent yet.
	 */
	public static int getResponseCode(URLConnection urlConnection) throws IOException{
		if(HttpURLConnection.class.isInstance(urlConnection)){
			return ((HttpURLConnection)urlConnection).getResponseCode();
		} else if(HttpsURLConnection.class.isInstance(urlConnection)) {
			return ((HttpsURLConnection)urlConnection).getResponseCode();
		} else {
			return -1;
		}
	}

    /**
     * Reads the whole body as text and closes the stream. Gives null if the stream is null or
     * reading fails.
     */
    public static String executeHttpGETMethod(String url,HttpParamsList headers,HttpParamsList params){
        if (url == null) {
            throw new IllegalArgumentException("'url' must not be null.");
        }
        
        String result = IOUtil.readStringWithLine(executeHttpGETMethodStream(url,headers,params), true);
        
        return result;
    }
    
    public static InputStream executeHttpPOSTMethodStream(String url,HttpParamsList headers,HttpParamsList params){
    	if (url == null) {
            throw new IllegalArgumentException("'url' must not be null.");
        }
    		    	
    	InputStream is = null;
		try {
			HttpURLConnection conn = createHttpPOSTUrlConnection(url,headers,params);
			is = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return is;
    }
    
    public static String executeHttpPOSTMethod(String url,HttpParamsList headers,HttpParamsList params){
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("'url' must not be null.");
        }
        
        String result = IOUtil.readStringWithLine(executeHttpPOSTMethodStream(url,headers,params), true);
        
        return result;
    }
    
    /**
     * The method and headers are set before getOutputStream, because opening the output starts the
     * request. When params are given, the body is written and closed here, so callers only read
     * the response. Gives null if any step fails.
     */
    public static HttpURLConnection createHttpPOSTUrlConnection(String url,HttpParamsList headers,HttpParamsList params){
    	try {
			HttpURLConnection conn = getHttpConnection(url);
			
			conn.setRequestMethod("POST");
	        conn.setRequestProperty("charset", "utf-8");
	        
	        if(headers != null){
				for(HttpParam httpParam:headers){
					conn.setRequestProperty(httpParam.getKey(), httpParam.getValue());
				}
			}
	        
	        conn.setDoOutput(true);
	        
	        if(params != null){
	        	String urlParameters = params.toPostContent();
	        	
                Log.w("HttpUtils", "executePost url=" + url);
                
                // The length counts UTF-8 bytes, e.g. "k=%C3%A9" is 8. Since the values are
                // percent-encoded, the body is ASCII whenever the keys are.
                byte[] bytes = urlParameters.getBytes("UTF-8");
                int length = bytes.length;
                Log.w("HttpUtils", "executePost Content-Length=" + length);
                
                /* On API 11-13 the body length is given through fixed-length streaming instead of a Content-Length header. */
                if(Build.VERSION.SDK_INT != Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT != Build.VERSION_CODES.HONEYCOMB_MR1 && Build.VERSION.SDK_INT != Build.VERSION_CODES.HONEYCOMB_MR2) {
                	// On these versions no Content-Type is set here, so it comes only from
                	// headers.
                	conn.setRequestProperty("Content-Length", "" + length);
                	OutputStream os = conn.getOutputStream();
                    DataOutputStream wr = new DataOutputStream(os);
                    wr.write(bytes);
                    wr.flush();
                    wr.close();
                }else{
                	conn.setFixedLengthStreamingMode(length);
                	conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    final PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.print(urlParameters);
                    out.close();
                }
	        }
	        return conn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
    
    public static String getLastName(String url){
    	if(url == null){
    		return null;
    	}
    	int index = url.lastIndexOf("/");
    	if(index < 0){
    		return url;
    	}
    	return url.substring(index + 1, url.length());
    }
    
    /**
     * Sets http.keepAlive for the whole process on API 8 and below, and getHttpConnection calls it
     * before each open.
     */
    public static void disableConnectionReuseIfNecessary() {
        // Work around pre-Froyo bugs in HTTP connection reuse.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {     
            System.setProperty("http.keepAlive", "false");
        }
    }
    
    public static void closeConnection(URLConnection conn){
    	if(conn != null && conn instanceof HttpURLConnection){
    		((HttpURLConnection)conn).disconnect();
    	}else if(conn != null && conn instanceof HttpsURLConnection){
    		((HttpsURLConnection)conn).disconnect();
    	}
    }
    
    /**
     * "h?a=1&b=&c=2=3" gives {a=1, c=2}, because "b=" splits into one part and is dropped and
     * parts after a second '=' are ignored. Values are not decoded and a repeated key keeps its
     * last value. With no '?', indexOf is -1 and the whole url is parsed. A null url throws.
     */
    public static Map<String, String>  getParamsFromUrl(String url){
    	int params_start_pos = url.indexOf("?");
    	String params_string = url.substring(params_start_pos + 1);
    	if(params_string != null){
    		String[] params_set = params_string.split("&");
    		if(params_set != null){
    			Map<String, String> params_map = new HashMap<String, String>();
    			for(String s : params_set){
    				String[] param_entry_values = s.split("=");
    				if(param_entry_values != null && param_entry_values.length > 1){
    					params_map.put(param_entry_values[0], param_entry_values[1]);
    				}
    			}
    			return params_map;
    		}
    	}
    	return null;
    }

}
