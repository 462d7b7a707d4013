// Stand-in for the device's OpenGL ES 2.0 check, which needs EGL and so cannot run under
// Robolectric: the check answers that GL ES 2.0 is there.
package com.pelvevan.gp.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics
{
	@Implementation
	protected boolean checkGL20()
	{
		return true;
	}
}
