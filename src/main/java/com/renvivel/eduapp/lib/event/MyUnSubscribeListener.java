/*
 * A single-method callback interface that passes no data, only the unsubscribe signal.
 */
package com.renvivel.eduapp.lib.event;

public interface MyUnSubscribeListener {
	void onUnsubscribe();
}
