/*
 * Contract for objects that compute a salted text code and return the latest one.
 */
package info.selnorex.tools.ad.Patch;

public interface TextHolder {

	public String getText();
	public void updateText(String salt);
}
