// Part of the test device (stubs/): the GL that libGDX draws with here. There is no GPU under
// Robolectric, so every call draws nothing; it hands out ids, says shaders compile and link, gives a
// maximum texture size, a complete framebuffer and version strings, and zero elsewhere.
package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

final class GLDevice {
	private GLDevice() {
	}

	static GL10 create() {
		final int[] ids = { 0 };
		return (GL10) Proxy.newProxyInstance(GLDevice.class.getClassLoader(), new Class<?>[] { GL10.class, GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.equals("glGetString")) {
						switch ((Integer) args[0]) {
						case GL20.GL_VERSION:
							return "OpenGL ES 2.0 device";
						case GL20.GL_VENDOR:
							return "device";
						case GL20.GL_RENDERER:
							return "device";
						default:
							return "";
						}
					}
					if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
						IntBuffer out = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							out.put(out.position() + i, ++ids[0]);
						}
						return null;
					}
					if ((name.startsWith("glGen") || name.startsWith("glCreate")) && type == int.class) {
						return ++ids[0];
					}
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv") || name.equals("glGetIntegerv")) {
						IntBuffer out = (IntBuffer) args[args.length - 1];
						int pname = (Integer) args[args.length - 2];
						int value = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1
								: pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0;
						out.put(out.position(), value);
						return null;
					}
					if (name.equals("glCheckFramebufferStatus")) {
						return GL20.GL_FRAMEBUFFER_COMPLETE;
					}
					if (type == String.class) {
						return "";
					}
					if (type == boolean.class) {
						return false;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == float.class) {
						return 0f;
					}
					if (type == long.class) {
						return 0L;
					}
					return null;
				});
	}
}
