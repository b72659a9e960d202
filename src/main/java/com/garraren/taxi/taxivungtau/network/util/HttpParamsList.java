package com.garraren.taxi.taxivungtau.network.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class HttpParamsList extends ArrayList<HttpParam>{
	private static final long serialVersionUID = 1L;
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
	public String toPostContent(){
		String urlParameters = "";
		int count = 0;
		for(HttpParam httpParam:this){
			String tmp = httpParam.getKey() + "=" + httpParam.getValue();
			if(count > 0){
				urlParameters += "&" + tmp;
			}else{
				urlParameters = tmp;
			}
			count++;
		}
		if(encodeCharset != null){
	        try {
				urlParameters = URLEncoder.encode(urlParameters,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return urlParameters;
	}
	public String toUrlEncodedString(){
		try {
			return URLEncoder.encode(this.toString(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return this.toString();
		}
	}
}
