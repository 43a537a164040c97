package xeng;

import android.graphics.Bitmap;

/**
 * One image slot of M3DFast: the decoded bitmap until it is uploaded, then its texture.
 */
public class ImgFast_ {
	/** An image that animation blocks cut pieces from. */
	public static final int CRO = 1;

	public int iKind;
	public Bitmap bitmap;
	public int iTexture;
	public int iW;
	public int iH;
	public int iTexW;
	public int iTexH;

	public ImgFast_(int kind) {
		iKind = kind;
	}
}
