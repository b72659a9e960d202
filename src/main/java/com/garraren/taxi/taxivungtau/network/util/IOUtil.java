/*
 * Reads a whole InputStream into a String and closes streams, readers and sockets, swallowing any
 * close error. One read method decodes UTF-8 line by line and drops the line breaks, while the
 * other copies raw bytes and keeps them. Both give null for a null stream or a read failure and
 * close the input only when autoCloseStream is true.
 */
package com.garraren.taxi.taxivungtau.network.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;

public class IOUtil {

	/**
	 * Each terminator is stripped by readLine and nothing is put back, so "a\nb\r\n" becomes "ab".
	 */
	public static String readStringWithOutLine(InputStream is, boolean autoCloseStream){
		
		if(is == null){
			return null;
		}
		
		BufferedInputStream in = null;
		InputStreamReader isReader = null;
		BufferedReader reader = null;
		
		String result = null;
		
		try { 
			isReader = new InputStreamReader(is,"UTF-8");
			reader = new BufferedReader(isReader);
			
            StringBuilder stringBuilder = new StringBuilder();
            
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            
            result = stringBuilder.toString();
		}catch (Exception e) {
			Log.e("IOUtil", "ReadString exception: " + e.getMessage());
			result = null;
		}finally{
            if(autoCloseStream){
            	closeStreamSilently(is,null);
            	closeStreamSilently(in,null);
            	closeStreamSilently(isReader);
            	closeStreamSilently(reader);
            }
		}
		
		return result;
	}
	
	/**
	 * Copies in 8192-byte chunks and decodes with the platform default charset through
	 * ByteArrayOutputStream.toString(), so the line breaks survive unchanged.
	 */
	public static String readStringWithLine(InputStream is, boolean autoCloseStream){

		if(is == null){
			return null;
		}
		
		int len;
		
		try { 
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        byte[] b = new byte[8192];
	        while ((len = is.read(b)) != -1) {
	            out.write(b, 0, len);
	        } 
	    	return out.toString();
		}catch (Exception e) {
			Log.e("IOUtil", "ReadString exception: " + e.getMessage());
			return null;
		}finally{
            if(autoCloseStream){
            	closeStreamSilently(is,null);
            }
		}
	}

    public static void closeStreamSilently(Reader reader){
		try{
			if(reader != null){
				reader.close();
			}
		}catch (Exception e) {}
	}
	
	/**
	 * Each stream is closed in its own try, so a failure closing the input still lets the output
	 * be closed.
	 */
	public static void closeStreamSilently(InputStream is,OutputStream out){
		try{
			if(is != null){
				is.close();
			}
		}catch (Exception e) {}
		
		try{
			if(out != null){
				out.close();
			}
		}catch (Exception e) {}
	}
	
    public static void closeSocketSilently(Socket lSocket){
		try{
			if(lSocket != null){
				lSocket.close();
			}
		}catch (Exception e) {}
	}
    
    
}
