// Stand-in for the EEFN multi-SDK's callback interface (com.eefngame.multisdk.api.EEFN_Listener).
package com.eefngame.multisdk.api;

import android.os.Bundle;

/**
 * Answer of an SDK call: onSuccess with the result bundle, or onFailture (sic) with a code and text.
 */
public interface EEFN_Listener {
	void onSuccess(Bundle bundle);

	void onFailture(int code, String message);
}
