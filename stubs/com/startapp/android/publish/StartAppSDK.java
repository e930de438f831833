// Stand-in for the StartApp ad SDK, which is not to be had here: it starts nothing and reaches no network.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
