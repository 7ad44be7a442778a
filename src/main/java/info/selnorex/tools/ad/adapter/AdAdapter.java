/*
 * Base for ad loaders that hold their layout weakly; create picks an implementation by checking
 * whether the AdMob AdView class loads, then calls load on it.
 */
package info.selnorex.tools.ad.adapter;

import info.selnorex.tools.ad.AdLayout;

import java.lang.ref.WeakReference;

import lombok.SneakyThrows;

/**
 * responsible for ... ad things.
 * 
 */
public abstract class AdAdapter{

	protected String adId;
	
	/**
	 * Weak, so the adapter does not keep the layout alive; get() may return null once the layout
	 * is collected.
	 */
	protected final WeakReference<AdLayout> layoutRef; 
	/**
	 * 
	 * @param adId admob or other ad id,which you get or apply from  ad provider 
	 */
	public AdAdapter(AdLayout adLayout,String adId) {
		layoutRef=new WeakReference<AdLayout>(adLayout);
		this.adId=adId;
	}
	
	/**
	 * load the ad
	 */
	abstract public void load();

	public void destroy() {

	}
	
	@SneakyThrows
	static public AdAdapter create(AdLayout adLayout,String adId) {
		AdAdapter adapter=createAdapter(adLayout, adId);
		if(adapter==null)
			throw new Exception("Invalid adapter");
		adapter.load();
		return adapter;
	}
	private static AdAdapter unsupported( String adId) {
		return null;
	}
	private static AdAdapter createAdapter(AdLayout adLayout, String adId) {
		try{
			if(Class.forName("com.google.ads.AdView")!=null)
				return new AdViewAdapter(adLayout, adId);
			else
				return unsupported(adId);
		}catch (ClassNotFoundException e) {
			return unsupported(adId);
		} catch (VerifyError e) {
			return unsupported(adId);
		}
	}

	
}
