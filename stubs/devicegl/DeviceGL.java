package devicegl;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL thread and its GL10, which Robolectric doesn't run: it calls the
 * renderer that the view was given as that thread does (surface created, surface changed to the
 * screen size, one onDrawFrame a frame), with a GL10 that hands out texture names and keeps every
 * call it gets, so that what was drawn can be seen.
 */
public class DeviceGL implements InvocationHandler {
	/** One GL call: its name and arguments; a FloatBuffer argument is kept as its floats. */
	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}
	}

	public final List<Call> calls = new ArrayList<Call>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	private final GLSurfaceView.Renderer renderer;
	private int nextTexture = 1;

	public DeviceGL(GLSurfaceView view) throws Exception {
		Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
		field.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) field.get(view);
	}

	public void start(int width, int height) {
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
	}

	/** Draws frames at about 45 a second, the pace at which the game's logic steps once a frame. */
	public void playFrames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			Thread.sleep(22);
			renderer.onDrawFrame(gl);
		}
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		Object[] kept = args == null ? new Object[0] : args.clone();
		for (int i = 0; i < kept.length; i++) {
			if (kept[i] instanceof FloatBuffer) {
				FloatBuffer buffer = ((FloatBuffer) kept[i]).duplicate();
				buffer.position(0);
				float[] values = new float[buffer.remaining()];
				buffer.get(values);
				kept[i] = values;
			}
		}
		calls.add(new Call(method.getName(), kept));
		if (method.getName().equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				names[(Integer) args[2] + i] = nextTexture++;
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class)
			return false;
		return type == int.class ? 0 : null;
	}
}
