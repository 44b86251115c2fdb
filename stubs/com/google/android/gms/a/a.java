// Stand-in for an analytics tracker, which is not served: only getInstance, which the app calls.
package com.google.android.gms.a;

import android.content.Context;

public class a {
	public static a getInstance(Context context) {
		return new a();
	}
}
