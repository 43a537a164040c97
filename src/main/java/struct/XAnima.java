package struct;

/**
 * Play state of one animation: which animation, its current frame and the ticks spent on it.
 */
public class XAnima {
	public short iAnimaPoint;
	public int iFrame;
	public int iDelay;
}
