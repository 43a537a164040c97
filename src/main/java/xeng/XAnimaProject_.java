/*
 * Loads an animation project from a packed xa.ax file and draws its animations through M3DFast.
 * LoadAnimaProject must run first: it fills, in order, image resources, animations (each with
 * frames, each frame with blocks) and cut rectangles. A block picks a cut by index and a cut picks
 * a resource by index. Drawing loads each resource's texture on first use unless InitImage loaded
 * them all earlier. Callers resolve an animation by name or define string into an XAnima, step it
 * with NextFrame and draw it by index and frame.
 */
package xeng;

import android.content.Context;
import android.util.Log;

import struct.XAnima;

public class XAnimaProject_
{
  final static private String TAG = "Loading XAnima";
  // 数据头
  String XANIMAFILE;                             // xa文件
  String XIMAGEPATH;                              // 包含资源文件的目录
  // 资源信息
  int iResCount;                                // 文件资源个数
  int iAnimaCount;                              // 动画个数
  int iCutCount;                                // 裁剪分块的个数

  // 指向各种列表
  _RESLIST reslist[];                           // 文件资源指向
  _ANIMALIST animalist[];                       // 动画列表
  _CUTLIST cutlist[];                           // 裁剪块列表
  
  private PackageTools packageReader;
  
  /**
   * Only the package reader is created here; the tables stay unset until LoadAnimaProject reads
   * them.
   */
  XAnimaProject_(Context context){
	  packageReader = new PackageTools(context);
  }

  /**
   * Loads every resource not yet loaded, giving each a free id from m3f in place of the id read
   * from the file. Loaded entries are skipped, so a second call loads nothing new.
   */
  public void InitImage(M3DFast m3f)
  {
    for (int i = 0; i < iResCount; i++)
    {
      if (!reslist[i].bLoaded)
      {
        reslist[i].iRid = (short)(m3f.getFreeResourceId(ImgFast_.CRO));
        m3f.loadFromFile(XIMAGEPATH + reslist[i].sResName, reslist[i].iRid);
        m3f.initTexture(reslist[i].iRid);
        reslist[i].bLoaded = true;
      }
    }
  }

  /**
   * Returns false only when the file cannot be opened. Otherwise it reads the stream in a fixed
   * order, each count a short followed by that many records, so reading any field out of order
   * shifts every later value.
   */
  public boolean LoadAnimaProject(String xapath)
  {
    Log.e("Loading XAnima Data", ""+xapath);
	// xapath names a directory: image names resolve inside it, and the index file is xa.ax within
	// it, so "anim" gives "anim/xa.ax".
	XIMAGEPATH = xapath + "/";
    XANIMAFILE = xapath+"/xa.ax";
    if (!packageReader.InitDataFromResFile(XANIMAFILE)){
    	return false;
    }else{
    	  Log.e("Loading XAnima Data", "not return");
    }

    // 跳过两个固定字节
    packageReader.GetNextByte();
    packageReader.GetNextByte();

    // 载入文件资源列表
    iResCount = packageReader.GetNextShort();
    reslist = new _RESLIST[iResCount];
    for (int i = 0; i < iResCount; i++)
    {
      reslist[i] = new _RESLIST();
      // Loading the image later replaces this id with one from m3f.getFreeResourceId.
      reslist[i].iRid = packageReader.GetNextShort();
      reslist[i].sResName = packageReader.GetNextGBKString();
      reslist[i].bLoaded = false;
    }

    // 读取动画
    iAnimaCount = packageReader.GetNextShort();
    animalist = new _ANIMALIST[iAnimaCount];
    for (int i = 0; i < iAnimaCount; i++)
    {
      animalist[i] = new _ANIMALIST();
      animalist[i].iAnimaId = packageReader.GetNextShort();
      animalist[i].sAnimaName = packageReader.GetNextGBKString();
      animalist[i].sAnimaDefine = packageReader.GetNextGBKString();
      animalist[i].iOx = packageReader.GetNextShort();
      animalist[i].iOy = packageReader.GetNextShort();
      animalist[i].iScrW = packageReader.GetNextShort();
      animalist[i].iScrH = packageReader.GetNextShort();
      animalist[i].iFrameCount = packageReader.GetNextShort();
      // Counts from the file size the arrays directly; a count of zero gives an empty array, and
      // its loop reads nothing.
      animalist[i].framelist = new _FRAMELIST[animalist[i].iFrameCount];
      for (int j = 0; j < animalist[i].iFrameCount; j++)
      {
        animalist[i].framelist[j] = new _FRAMELIST();
        animalist[i].framelist[j].iFid = packageReader.GetNextShort();
        animalist[i].framelist[j].iDelay = packageReader.GetNextShort();
        animalist[i].framelist[j].iBlockCount = packageReader.GetNextShort();
        animalist[i].framelist[j].blocklist = new _BLOCKLIST[animalist[i].framelist[j].iBlockCount];
        for (int k = 0; k < animalist[i].framelist[j].iBlockCount; k++)
        {
          animalist[i].framelist[j].blocklist[k] = new _BLOCKLIST();
          // iCp indexes cutlist and iMx/iMy offset the block from the draw origin. iSw/iSh are
          // scales in hundredths, so 100 means 1.0, and iRa is the block's rotation.
          animalist[i].framelist[j].blocklist[k].iCp = packageReader.GetNextShort();
          animalist[i].framelist[j].blocklist[k].iMx =packageReader.GetNextShort();
          animalist[i].framelist[j].blocklist[k].iMy = packageReader.GetNextShort();
          animalist[i].framelist[j].blocklist[k].iSw = packageReader.GetNextShort();
          animalist[i].framelist[j].blocklist[k].iSh = packageReader.GetNextShort();
          animalist[i].framelist[j].blocklist[k].iRa = packageReader.GetNextShort();
        }
      }
    }

    // 读取照片裁剪列表
    iCutCount = packageReader.GetNextShort();
    cutlist = new _CUTLIST[iCutCount];
    for (int i = 0; i < iCutCount; i++)
    {
      cutlist[i] = new _CUTLIST();
      // iRp indexes reslist; iX, iY, iW and iH are the source rectangle within that image.
      cutlist[i].iRp = packageReader.GetNextShort();
      cutlist[i].iX = packageReader.GetNextShort();
      cutlist[i].iY = packageReader.GetNextShort();
      cutlist[i].iW = packageReader.GetNextShort();
      cutlist[i].iH = packageReader.GetNextShort();
    }
    Log.e(TAG, "iAnimaCount="+iAnimaCount);
    return true;
  }

////////////
// 动画效果
////////////

  // 子函数，下一帧
  public boolean NextFrame(XAnima anima)
  {
    // Counts one tick into iDelay. Once a frame's own iDelay is passed, the animation moves to the
    // next frame, returning true only on the tick that wraps to frame 0. Example: with 3 frames of
    // iDelay 2, each frame lasts 3 ticks and tick 9 returns true. A zero-frame animation never
    // advances and returns false.
    anima.iDelay++;
    // 如果iFrame不在动画的frame范围内，则初始化到动画开始的帧
    if (anima.iFrame < 0 || anima.iFrame >= animalist[anima.iAnimaPoint].iFrameCount)
    {
      anima.iFrame = 0;
      anima.iDelay = 0;
    }
    // 判定播放完毕并重新初始化播放
    if (animalist[anima.iAnimaPoint].iFrameCount != 0 && anima.iDelay > animalist[anima.iAnimaPoint].framelist[anima.iFrame].iDelay)
    {
      anima.iDelay = 0;
      anima.iFrame++;
      if (anima.iFrame >= animalist[anima.iAnimaPoint].iFrameCount)
      {
        anima.iFrame = 0;
        return true;
      }
    }
    return false;
  }

  // 初始化动画
  public XAnima InitAnimaWithName(String aname,XAnima anima)
  {
    // Linear search by exact name. On a miss, iAnimaPoint stays 0 so the first animation is used,
    // while iFrame and iDelay keep their old values. The same object passed in is returned.
    anima.iAnimaPoint = 0;
    for (int i = 0; i < iAnimaCount; i++)
    {
      if (animalist[i].sAnimaName.compareTo(aname)==0)
      {
        anima.iAnimaPoint = (short)i;
        anima.iFrame = 0;
        anima.iDelay = 0;
        break;
      }
    }
    return anima;
  }

  // 根据动画定义初始化动画
  public void InitAnimaWithDefine(String anima, XAnima anima2play)
  {
    // Same search as InitAnimaWithName but by define string; a miss also falls back to index 0 and
    // only logs.
    anima2play.iAnimaPoint = 0;
    for (int i = 0; i < iAnimaCount; i++)
    {
      if (animalist[i].sAnimaDefine.compareTo(anima)==0)
      {
        anima2play.iAnimaPoint = (short)i;
        anima2play.iFrame = 0;
        anima2play.iDelay = 0;
        Log.e("Get Anima Succress", ""+anima);
        return;
      }
    }
    Log.e("Get Anima Failed", ""+anima);
  }

  // 根据动画名播放动画
  public void DrawAnimaByName(M3DFast m3f, int ox, int oy, String aname, int delay)
  {
    // A throwaway XAnima is used only to resolve the name to an index, so an unknown name draws
    // animation 0.
    XAnima tempAnima = new XAnima();
    InitAnimaWithName(aname, tempAnima);
    DrawAnima(m3f, ox, oy, tempAnima.iAnimaPoint, delay);
  }

  // 根据ID播放动画
  public void DrawAnima(M3DFast m3f,  int ox, int oy, int aid, int delay)
  {
    // Draws one frame: each block of frame dc is taken from its cut rectangle, placed at the
    // origin plus its offset, scaled by iSw/iSh hundredths and rotated by iRa. It passes 101 and
    // -1, -1 where DrawAnimaEx passes alpha and rotatex, rotatey.
    int cp;
    int i;
    int dc;

    // 如果无效ID则直接返回
    if (aid < 0 || aid >= iAnimaCount || delay < 0 || animalist[aid].iFrameCount <= 0)
      return;

    // An invalid id or negative delay draws nothing. Delay wraps by frame count, so with 4 frames
    // a delay of 9 draws frame 1.
    // 超过帧数则循环取帧
    dc = delay % animalist[aid].iFrameCount;

    // 画出构成单帧的所有小块的序号cutid
    for (i = 0; i < animalist[aid].framelist[dc].iBlockCount; i++)
    {
      // Get the cut detail
      cp = animalist[aid].framelist[dc].blocklist[i].iCp;

      // 如果没载入图片，则先载入
      if (!reslist[cutlist[cp].iRp].bLoaded)
      {
        // The first block that needs an image loads it and marks it loaded, so later blocks and
        // frames reuse the same id.
        reslist[cutlist[cp].iRp].iRid = (short)m3f.getFreeResourceId(ImgFast_.CRO);
        m3f.loadFromFile(XIMAGEPATH + reslist[cutlist[cp].iRp].sResName, reslist[cutlist[cp].iRp].iRid);
        m3f.initTexture(reslist[cutlist[cp].iRp].iRid);
        reslist[cutlist[cp].iRp].bLoaded = true;
      }

      // Draw Each Block
      m3f.DrawImageEx(0,
                   ox + animalist[aid].framelist[dc].blocklist[i].iMx,
                   oy + animalist[aid].framelist[dc].blocklist[i].iMy,
                   reslist[(cutlist[cp].iRp)].iRid,
                   cutlist[cp].iX,
                   cutlist[cp].iY,
                   cutlist[cp].iW,
                   cutlist[cp].iH,
                   101,
                   animalist[aid].framelist[dc].blocklist[i].iSw * 0.01f,
                   animalist[aid].framelist[dc].blocklist[i].iSh * 0.01f,
                   animalist[aid].framelist[dc].blocklist[i].iRa,
                   -1,
                   -1
                 );
    }
  }
  
  // 根据ID播放动画
  public void DrawAnima(M3DFast m3f, int ox, int oy, XAnima anim)
  {
    // Draws the XAnima's current iFrame, so callers step it with NextFrame and then call this.
    DrawAnima(m3f, ox, oy, anim.iAnimaPoint, anim.iFrame);
  }

  // 根据动画名播放动画
  public void DrawAnimaEx(M3DFast m3f, int ox, int oy, String aname, int delay, int alpha, float scalex, float scaley, int rotation, int rotatex, int rotatey)
  {
    // As in DrawAnimaByName, an unknown name falls back to animation 0.
    XAnima tempAnima = new XAnima();
    InitAnimaWithName(aname, tempAnima);
    DrawAnimaEx(m3f, ox, oy, tempAnima.iAnimaPoint, delay, alpha, scalex, scaley, rotation, rotatex, rotatey);
  }

  // 根据ID播放动画
  public void DrawAnimaEx(M3DFast m3f, int ox, int oy, XAnima anim,
		  int alpha, float scalex, float scaley, int rotation, int rotatex, int rotatey)
  {
    DrawAnimaEx(m3f, ox, oy, anim.iAnimaPoint, anim.iFrame, alpha, scalex, scaley, rotation, rotatex, rotatey);
  }

  // 根据ID播放动画
  public void DrawAnimaEx(M3DFast m3f, int ox, int oy, int aid, int delay, 
		  int alpha, float scalex, float scaley, int rotation, int rotatex, int rotatey)
  {
    // Block offsets are scaled along with the blocks so the parts stay together. Scales multiply,
    // so iSw 50 with scalex 2 gives 1.0. rotation is added to each block's own rotation.
    int cp;
    int i;
    int dc;

    // 如果无效ID则直接返回
    if (aid < 0 || aid >= iAnimaCount || delay < 0 || animalist[aid].iFrameCount <= 0)
      return;

    // Same wrap as DrawAnima: with 4 frames, a delay of 9 draws frame 1.
    // 超过帧数则循环取帧
    dc = delay % animalist[aid].iFrameCount;

    // 画出构成单帧的所有小块的序号cutid
    for (i = 0; i < animalist[aid].framelist[dc].iBlockCount; i++)
    {
      // Get the cut detail
      cp = animalist[aid].framelist[dc].blocklist[i].iCp;

      // 如果没载入图片，则先载入
      if (!reslist[cutlist[cp].iRp].bLoaded)
      {
        // Same lazy load as DrawAnima on the shared reslist, so an image loaded through either
        // path is reused by the other.
        reslist[cutlist[cp].iRp].iRid = (short)m3f.getFreeResourceId(ImgFast_.CRO);
        m3f.loadFromFile(XIMAGEPATH + reslist[cutlist[cp].iRp].sResName, reslist[cutlist[cp].iRp].iRid);
        m3f.initTexture(reslist[cutlist[cp].iRp].iRid);
        reslist[cutlist[cp].iRp].bLoaded = true;
      }

      // Draw Each Block
      m3f.DrawImageEx(0,
    		        (int)( ox +   animalist[aid].framelist[dc].blocklist[i].iMx*scalex),
    		        (int)( oy +   animalist[aid].framelist[dc].blocklist[i].iMy*scaley),
                   reslist[(cutlist[cp].iRp)].iRid,
                   cutlist[cp].iX,
                   cutlist[cp].iY,
                   cutlist[cp].iW,
                   cutlist[cp].iH,
                   alpha,
                   0.01f * animalist[aid].framelist[dc].blocklist[i].iSw * scalex,
                   0.01f * animalist[aid].framelist[dc].blocklist[i].iSh * scaley,
                   animalist[aid].framelist[dc].blocklist[i].iRa + rotation,
                   rotatex,
                   rotatey
                 );
    }
  }
}
