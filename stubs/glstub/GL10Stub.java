// Stand-in for the device's GL: calls do nothing, texture names are handed out.
package glstub;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public class GL10Stub {
	public static GL10 create() {
		// Texture names count up from 1 for each stub.
		final AtomicInteger next = new AtomicInteger(1);
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGenTextures")) {
						int n = (Integer) args[0];
						for (int i = 0; i < n; i++) {
							if (args[1] instanceof IntBuffer) {
								((IntBuffer) args[1]).put(next.getAndIncrement());
							} else {
								((int[]) args[1])[(Integer) args[2] + i] = next.getAndIncrement();
							}
						}
						return null;
					}
					if (name.equals("hashCode")) {
						return System.identityHashCode(proxy);
					}
					if (name.equals("equals")) {
						return proxy == args[0];
					}
					if (name.equals("toString")) {
						return "GL10Stub";
					}
					// Unlike a real GL10, no call draws, and every query returns 0, false or null.
					Class<?> t = method.getReturnType();
					if (t == boolean.class) {
						return false;
					}
					if (t == int.class) {
						return 0;
					}
					if (t == float.class) {
						return 0f;
					}
					if (t == long.class) {
						return 0L;
					}
					return null;
				});
	}
}
