/*
 * Hashes a byte array to a lowercase hex MD5 string, and loads the asset ao.bin into a byte array.
 * The two static helpers share no state and neither calls the other.
 */
package com.dratelix.art;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

final public class AssetUtil{
	
	static public String toMd5Hex(byte[] value) {
		// This stays null if the digest throws, because the catch block leaves it unset.
		String retval = null;
		
		char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		try{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(value);
			byte md5[] = digest.digest();
			int k = 0;
			char[] out = new char[md5.length*2];
			for(int i = 0; i < md5.length; i++) { 
				byte b = md5[i]; 
				// Each digest byte gives two hex characters, high nibble first: 0xA5 gives 'a'
				// then '5'. The unsigned shift and the mask keep negative bytes in the range 0–15.
				out[k++] = hexDigits[b >>> 4 & 0xf]; 
				out[k++] = hexDigits[b & 0xf]; 
				}
			retval = new String(out);
		}catch(Exception e){
			
		}
		return retval;
	}
	
	static public byte[] readAsset(Context context){
		byte []bytes = null;
		
		AssetManager assets = context.getAssets();
		
		InputStream inputStream = null;
		
		try {
			inputStream = assets.open("ao.bin");
			
			// The buffer is sized from available() and filled by a single read. An IOException
			// returns null rather than a partial array.
			int length = inputStream.available();
			
			bytes = new byte[length];
			
			inputStream.read(bytes, 0, length);
		}
		catch(IOException e) {
			e.printStackTrace();
			bytes = null;
		}
		finally{
			if(inputStream!=null)
				try {
					inputStream.close();
				}
				catch(IOException e) {
					e.printStackTrace();
				}
		}
		
		return bytes;
	}
}
