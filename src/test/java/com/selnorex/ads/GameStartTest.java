/*
 * Launch tests covering the embedded game activity, the control scheme, the screen density and
 * banner placement that launch sets, the ROM folder, and the text updateText produces.
 */
package com.selnorex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selnorex.GameConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class GameStartTest {
	@Test
	public void launchEmbedsTheGameWithConfigAndBanner() {
		// Setting -1 first means the 2 read afterwards can only have come from launch.
		GameConfig.gameControlType = -1;
		InsAdvActivity host = Host.launch().get();

		assertNotNull(Host.game(host));
		assertEquals(2, GameConfig.gameControlType);
		// The mdpi qualifier fixes the density at 160 dpi.
		assertEquals(160f, GameConfig.screenDpi, 0f);
		// A shared root view means the banner hangs in the host's own window.
		assertSame(host.getWindow().getDecorView().getRootView(), host.bannerAd.getRootView());
	}

	@Test
	public void romFolderExistsOnceTheGameStarts() {
		File romDir = new File(GameConfig.getGameRomDir());
		// Checked before launch, so the folder's presence afterwards shows that launch made it.
		assertFalse(romDir.exists());
		Host.launch();
		assertTrue(romDir.isDirectory());
	}

	@Test
	public void updateTextGivesSixteenLettersWithTwoDots() {
		InsAdvActivity host = Host.launch().get();
		host.updateText("first");
		String first = host.getText();
		host.updateText("second");

		// The text is also the failure message. The pattern is 6, 5 and 5 letters with a dot
		// between each group, 16 letters in all.
		assertTrue(first, first.matches("[a-zA-Z]{6}\\.[a-zA-Z]{5}\\.[a-zA-Z]{5}"));
		assertNotEquals(first, host.getText());
	}
}
