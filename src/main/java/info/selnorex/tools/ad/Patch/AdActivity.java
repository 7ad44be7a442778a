/*
 * Derives a short letter code from the MD5 digest of the package name, version code and salt, and
 * keeps it for getText, which returns an empty string until updateText runs.
 */
package info.selnorex.tools.ad.Patch;

import android.app.Activity;

import java.security.MessageDigest;

public class AdActivity extends Activity implements TextHolder{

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
			bytes=(salt+packageName).getBytes();
		} 
		int ilen=alphabet.length;
		int index;
		int len=bytes.length;
		
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<len;i++){
			index=(bytes[i]+256)%ilen;
			sb.append((char)alphabet[index]);
			// With a 16-byte MD5 digest, dots follow indices 5 and 10, giving 18 characters.
			if(i==len/3 || i==len*2/3)
				sb.append('.'); //add a separator char.
		}
		text=sb.toString();
	}

	}
