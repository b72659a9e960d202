/*
 * Ordered list of key/value pairs used for request parameters or headers, filled through chainable
 * put calls. toPostContent turns it into a form-encoded body, writing keys as given and
 * percent-encoding only the values.
 */
package com.garraren.taxi.taxivungtau.network.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class HttpParamsList extends ArrayList<HttpParam>{
	private static final long serialVersionUID = 1L;
	/**
	 * Charset used by toPostContent, where null means UTF-8.
	 */
	private String encodeCharset = null;
	
	public HttpParamsList setEncode(String charset){
		encodeCharset = charset;
		return this;
	}
	public HttpParamsList put(final String key,final String value){
		add(new HttpParam(key, value));
		return this;
	}
	public HttpParamsList put(final String key,final int value){
		add(new HttpParam(key, "" + value));
		return this;
	}
	public static HttpParamsList putQuick(final String key,final String value){
		return new HttpParamsList().put(key, value);
	}
	public static HttpParamsList putQuick(final String key,final int value){
		return new HttpParamsList().put(key, value);
	}
	/**
	 * Joins the pairs in insertion order, e.g. put("a","x y").put("b",2) gives "a=x+y&b=2". An
	 * empty list gives "", and an unsupported charset leaves that value unencoded.
	 */
	public String toPostContent(){
		String urlParameters = "";
		int count = 0;
		for(HttpParam httpParam:this){
			String value = String.valueOf(httpParam.getValue());
			try {
				// each value is encoded alone, so the separators stay as they are
				value = URLEncoder.encode(value, encodeCharset != null ? encodeCharset : "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String tmp = httpParam.getKey() + "=" + value;
			if(count > 0){
				urlParameters += "&" + tmp;
			}else{
				urlParameters = tmp;
			}
			count++;
		}
		return urlParameters;
	}
	/**
	 * Encodes the list's whole toString text in UTF-8, so the brackets and ", " separators are
	 * escaped too. On failure the plain text is returned.
	 */
	public String toUrlEncodedString(){
		try {
			return URLEncoder.encode(this.toString(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return this.toString();
		}
	}
}
