/*
 * Same text derivation as the Activity variant, for an ActivityGroup: each byte picks one of 52
 * letters, and the result is kept for getText.
 */
package info.selnorex.tools.ad.Patch;

import android.app.ActivityGroup;

import java.security.MessageDigest;

public class AdActivityGroup extends ActivityGroup implements TextHolder{

	private static final byte[] alphabet="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".getBytes();
	private String text="";
	@Override
	public final  String getText(){
		return text;
	}
	@Override
	public final void updateText(String salt){
		byte[] bytes=null;
		String packageName=getPackageName();
		try {
			bytes=MessageDigest.getInstance("MD5").digest(new StringBuffer(packageName).append(String.valueOf(getPackageManager().getPackageInfo(getPackageName(),0).versionCode)).append(salt).toString().getBytes());
		} catch (Exception e) {
			// If the version lookup or digest fails, the raw bytes of salt plus package name are
			// encoded instead, so the code's length follows that string's length.
			bytes=(salt+packageName).getBytes();
		} 
		int ilen=alphabet.length;
		int index;
		int len=bytes.length;
		
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<len;i++){
			// Adding 256 makes a negative byte non-negative before the modulo; byte -1 gives 255 %
			// 52 = 47, the letter V.
			index=(bytes[i]+256)%ilen;
			sb.append((char)alphabet[index]);
			if(i==len/3 || i==len*2/3)
				sb.append('.'); //add a separator char.
		}
		text=sb.toString();
	}

	}
