/*
 * One-method hook that MoreClickListener calls on each click.
 */
package com.selnorex.ads;

/**
 * What the quit layout's More button does.
 */
interface MoreCallback {
	void onMore();
}
