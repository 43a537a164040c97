/*
 * One animation: id, name, define text, iOx/iOy, iScrW/iScrH and its frames.
 */
package xeng;

class _ANIMALIST {
	int iAnimaId;
	String sAnimaName;
	String sAnimaDefine;
	int iOx;
	int iOy;
	int iScrW;
	int iScrH;
	int iFrameCount;
	_FRAMELIST framelist[];
}
