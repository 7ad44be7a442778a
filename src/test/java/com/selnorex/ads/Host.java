/*
 * Launcher shared by the tests. launch swaps the sdksandbox feature flags for a fake with the
 * sandbox-context flag off, then runs the host activity through its whole start-up. game returns
 * the game activity embedded in the host.
 */
package com.selnorex.ads;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.zenvidex.mame4all.MAME4all;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Host set-up: a phone's ActivityThread has the system context that LocalActivityManager's
 * sandbox check needs and Robolectric's has not, so that host flag is turned off before launch.
 */
public final class Host {
	public static ActivityController<InsAdvActivity> launch() {
		try {
			FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
			flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
			// FEATURE_FLAGS is a private static, so it is set by reflection with a null target;
			// every launch sets it again.
			Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
			field.setAccessible(true);
			field.set(null, flags);
		} catch (ReflectiveOperationException e) {
			// Fails the calling test at once instead of launching with the check still on.
			throw new AssertionError(e);
		}
		return Robolectric.buildActivity(InsAdvActivity.class).setup();
	}

	public static MAME4all game(InsAdvActivity host) {
		// The game runs as the host's LocalActivityManager's current activity, hence the cast.
		return (MAME4all) host.getLocalActivityManager().getCurrentActivity();
	}
}
