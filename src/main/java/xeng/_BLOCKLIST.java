package xeng;

/** One cut placed in a frame: offset, scale in percent and angle in degrees. */
class _BLOCKLIST {
	int iCp;
	int iMx;
	int iMy;
	int iSw;
	int iSh;
	int iRa;
}
