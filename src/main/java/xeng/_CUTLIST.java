package xeng;

/** A rectangle of one image (iRp indexes the image list). */
class _CUTLIST {
	int iRp;
	int iX;
	int iY;
	int iW;
	int iH;
}
