package xeng;

/**
 * Base of M3DFast: the size of the virtual screen that drawing coordinates refer to.
 */
public class M3DFast_ {
	public static int iNVPW = 800;
	public static int iNVPH = 480;
}
