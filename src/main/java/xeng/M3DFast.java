package xeng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 2D renderer over OpenGL ES 1.0. Images of the assets become textures in numbered slots, and
 * DrawImageEx draws a cut of one at a point of the iNVPW x iNVPH virtual screen (top-left
 * origin), scaled onto the real screen.
 */
public class M3DFast extends M3DFast_ {
	public static final int MAX_IMAGES = 256;

	private GL10 gl;
	private Context context;
	private ImgFast_ imgs[] = new ImgFast_[MAX_IMAGES];
	private int iRealW = iNVPW, iRealH = iNVPH;
	private float fScaleX = 1, fScaleY = 1;
	private FloatBuffer vertices = floats(8);
	private FloatBuffer texCoords = floats(8);

	public M3DFast(GL10 gl, Context context) {
		this.gl = gl;
		this.context = context;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	private static FloatBuffer floats(int n) {
		return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/** The real size of the surface, in pixels. */
	public void resize(int w, int h) {
		iRealW = w;
		iRealH = h;
		gl.glViewport(0, 0, w, h);
	}

	/**
	 * The view is a straight-on 2D one over the real screen, y downwards; the eye and centre given
	 * do not turn it.
	 */
	public void LookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY,
			float centerZ) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, iRealW, iRealH, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/** Maps the virtual screen, as it stands now, onto the real one for this frame's drawing. */
	public void InitNDWH(int w, int h) {
		fScaleX = (float) iRealW / iNVPW;
		fScaleY = (float) iRealH / iNVPH;
	}

	/** The lowest free slot, now reserved for an image of that kind; -1 when all are taken. */
	public int getFreeResourceId(int kind) {
		for (int i = 0; i < MAX_IMAGES; i++) {
			if (imgs[i] == null) {
				imgs[i] = new ImgFast_(kind);
				return i;
			}
		}
		return -1;
	}

	public boolean loadFromFile(String assetPath, int id) {
		if (id < 0 || imgs[id] == null)
			return false;
		try (InputStream in = context.getAssets().open(assetPath)) {
			imgs[id].bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (imgs[id].bitmap == null)
			return false;
		imgs[id].iW = imgs[id].bitmap.getWidth();
		imgs[id].iH = imgs[id].bitmap.getHeight();
		return true;
	}

	/** Uploads the slot's bitmap as a texture, padded to power-of-two sides as GL ES 1.0 needs. */
	public void initTexture(int id) {
		if (id < 0 || imgs[id] == null || imgs[id].bitmap == null)
			return;
		ImgFast_ img = imgs[id];
		img.iTexW = Integer.highestOneBit(img.iW * 2 - 1);
		img.iTexH = Integer.highestOneBit(img.iH * 2 - 1);
		Bitmap bmp = img.bitmap;
		if (img.iTexW != img.iW || img.iTexH != img.iH) {
			bmp = Bitmap.createBitmap(img.iTexW, img.iTexH, Bitmap.Config.ARGB_8888);
			new Canvas(bmp).drawBitmap(img.bitmap, 0, 0, null);
			img.bitmap.recycle();
		}
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		img.iTexture = names[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, img.iTexture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		bmp.recycle();
		img.bitmap = null;
	}

	/**
	 * Draws the cw x ch cut at (cx, cy) of image id with its top-left at (x, y), scaled by sx, sy
	 * and turned by angle degrees about (rx, ry), or about the cut's centre when they are -1.
	 * alpha is in percent; above 100 the cut is opaque.
	 */
	public void DrawImageEx(int mode, int x, int y, int id, int cx, int cy, int cw, int ch,
			int alpha, float sx, float sy, int angle, int rx, int ry) {
		if (id < 0 || id >= MAX_IMAGES || imgs[id] == null || imgs[id].iTexture == 0)
			return;
		ImgFast_ img = imgs[id];
		float w = cw * sx, h = ch * sy;
		float px = rx == -1 ? x + w / 2 : rx;
		float py = ry == -1 ? y + h / 2 : ry;
		double a = Math.toRadians(angle);
		float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
		float[] corners = { x, y, x, y + h, x + w, y, x + w, y + h };
		for (int i = 0; i < 8; i += 2) {
			float dx = corners[i] - px, dy = corners[i + 1] - py;
			vertices.put(i, (px + dx * cos - dy * sin) * fScaleX);
			vertices.put(i + 1, (py + dx * sin + dy * cos) * fScaleY);
		}
		float u0 = (float) cx / img.iTexW, u1 = (float) (cx + cw) / img.iTexW;
		float v0 = (float) cy / img.iTexH, v1 = (float) (cy + ch) / img.iTexH;
		texCoords.put(new float[] { u0, v0, u0, v1, u1, v0, u1, v1 }).position(0);
		gl.glColor4f(1, 1, 1, alpha > 100 ? 1 : alpha / 100f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, img.iTexture);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
