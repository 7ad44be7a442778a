/*
 * Activity that lays out the emulator view and the input view, links each back to itself, makes
 * the ROM folder and starts emulation on it. After that it only relays input: key states go to the
 * emulator, and the special button toggles sound.
 */
package com.zenvidex.mame4all;

import android.app.Activity;
import android.os.Bundle;

import com.selnorex.GameConfig;
import com.selnorex.input.InputListener;
import com.selnorex.input.MameInputView;
import com.zenvidex.mame4all.views.EmulatorView;

import info.selnorex.game.mslug2.R;

/**
 * The game screen: the emulator's view with the on-screen controls over it, whose key state goes
 * on to the emulator.
 */
public class MAME4all extends Activity implements InputListener {
	protected EmulatorView emuView = null;
	protected MameInputView inputView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		emuView = (EmulatorView) findViewById(R.id.emulatorView);
		emuView.setMAME4all(this);
		inputView = (MameInputView) findViewById(R.id.inputView);
		inputView.setListener(this);

		String romDir = GameConfig.getGameRomDir();
		// ensureDirectory runs before emulate, so the folder exists once the game starts, as
		// GameStartTest checks.
		GameConfig.ensureDirectory(romDir);
		Emulator.emulate(romDir);
	}

	public void onKeyStateChanged(int keyCode) {
		// The value is passed on unchanged as the whole pad mask; ControlsTest reads A and P held
		// together back as one mask.
		Emulator.setPadData(keyCode);
	}

	/**
	 * The speaker button turns the sound on or off.
	 */
	public void onSpecialPressed() {
		GameConfig.soundEnabled = !GameConfig.soundEnabled;
		Emulator.setSound(GameConfig.soundEnabled);
	}
}
