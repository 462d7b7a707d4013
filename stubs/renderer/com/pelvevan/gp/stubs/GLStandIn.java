// Stand-in for the device's OpenGL ES renderer, which Robolectric cannot run. It accepts every
// GL20 and GL10 call and draws nothing: glGen* and glCreate* hand out rising ids, shader compile
// and program link status answer success, other calls answer 0, false, "" or null.
package com.pelvevan.gp.stubs;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public class GLStandIn
{
	public static Object create()
	{
		AtomicInteger ids = new AtomicInteger();
		return Proxy.newProxyInstance(GLStandIn.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (method.getDeclaringClass() == Object.class)
						return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "GLStandIn";
					if (name.startsWith("glGen") || name.startsWith("glCreate"))
					{
						int id = ids.incrementAndGet();
						for (Object a : args == null ? new Object[0] : args)
							if (a instanceof IntBuffer)
								((IntBuffer) a).put(((IntBuffer) a).position(), id);
						return type == int.class ? id : null;
					}
					if ((name.equals("glGetShaderiv") && (Integer) args[1] == GL20.GL_COMPILE_STATUS)
							|| (name.equals("glGetProgramiv") && (Integer) args[1] == GL20.GL_LINK_STATUS))
						((IntBuffer) args[2]).put(0, 1);
					return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
				});
	}
}
