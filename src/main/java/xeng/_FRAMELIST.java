/*
 * One frame of an animation: its id, its delay and the blocks placed in it.
 */
package xeng;

class _FRAMELIST {
	int iFid;
	int iDelay;
	int iBlockCount;
	_BLOCKLIST blocklist[];
}
