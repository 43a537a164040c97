package xeng;

/** One image file of the project; iRid is its slot in M3DFast once loaded. */
class _RESLIST {
	short iRid;
	String sResName;
	boolean bLoaded;
}
