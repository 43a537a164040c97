/*
 * The player character. It combines a HeroPhysics body, an animation table indexed by state
 * (normal or bird), action (run, jump or dead) and variant (0 plain, 1 attacking), a manager for
 * fired bullets, and a static fireball count loaded from preferences. Each tick, logic updates the
 * bullets, then the physics, then the animation; it checks whether the death animation has
 * finished, and it switches from jump back to run on landing. A touch release either attacks, when
 * it lands inside the fixed button rectangle, or jumps. drawSelf draws the attack button and also
 * drives the attack timer, which fires the bullet through attackEnd.
 */
package belvator.game.obj;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.dallaria.DebugInfo;
import com.dallaria.GameActivity;
import com.dallaria.GameScreen;
import com.dallaria.GameView;

import zcom.emag.base.GameCanvas;
import zcom.emag.base.GmPlay;

import belvator.base.animation.Animation;
import belvator.base.animation.Frame;
import belvator.base.physics.Physics;
import belvator.game.manager.ObjectManager;
import belvator.game.map.Map;

public class Hero {	
	public static final int HERO_NORMAL = 0;
	public static final int HERO_BIRD = 1;
	public static final int ACTION_RUN = 0;
	public static final int ACTION_JUMP = 1;
	public static final int ACTION_ATTACK = 1;
	public static final int ACTION_DEAD = 2;
	public static final int ACTION_NORMAL = 0;
	
	/**
	 * Indexed [state][action][variant]. Variant 1 is shown while attacking. Dead has only variant
	 * 0.
	 */
	private static final String action_name[][][] = new String[][][]{
		{	{"run","runact"},		/**   动作: 奔跑      */
			{"jump","jumpact"},		/**   动作: 跳跃       */
			{"dead1"}},				/**   动作: 死亡       */
			
		{	{"ride","rideact"},
			{"ridejump","ridejumpact"},
			{"dead2"}}
	};
	/**
	 * Parallel to action_name and gives the frame count per entry; for example, normal run has 6
	 * plain frames and 4 attacking frames.
	 */
	private static final int frame_num[][][] = new int[][][]{
		{	{6,4},{1,3},{3}},
		{ 	{6,6},{1,3},{3}}
	};

	/**
	 * Static, so it is shared by every Hero. initProperty reads it from the "bowNum" preference,
	 * each shot takes 1, and each prop adds 30.
	 */
	public static int bowNum = 0;
	public static final int ATTACK_W=120;	
	public static final int ATTACK_H=120;
	public static final int ATTACK_X=650;
	public static final int ATTACK_Y=340;
	/**
	 * Idle button frame, advanced by 0.5 per draw so each frame lasts two draws.
	 */
	public static float attack_index = 0;
	public static float attack_time = 0;
	public boolean isAlive = true;
	private int state = HERO_NORMAL;
	private int actionId = ACTION_NORMAL;
	private int actionState = ACTION_NORMAL;
	private Animation[][][] hero_anim=null;
	private HeroPhysics heroPhysics = null;
	public ObjectManager bulletManager = null;
	public boolean isAttack = false;

	/**
	 * init must come first, because setStateAction restarts an entry of hero_anim.
	 */
	public Hero(){
		init();
		setStateAction(HERO_NORMAL,ACTION_NORMAL);
		bulletManager = new ObjectManager();
	}
	
	public void init(){
		initProperty();
		initAnims();
	}
	
	public void initProperty(){
		isAlive = true;
		bowNum = GameActivity.gameActivity.getPreferences(0).getInt("bowNum", 0);
		heroPhysics = new HeroPhysics(200,350,100,60,0,8,24,0);
	}
	public void logic(){
		bulletManager.logic();
		// Bullets past x 800 are only flagged as not alive here.
		for (int i = 0; i < bulletManager.size(); i++) {
			if(bulletManager.get(i).x>800){
				bulletManager.get(i).isAlive=false;
			}
		}
		heroPhysics.logic();
		hero_anim[state][actionId][actionState].nextFrame();
		checkOver();
		// Landing ends a jump: once HeroPhysics snaps y to the floor, the action reverts to run,
		// which restarts the run animation and its sound.
		if (actionId==ACTION_JUMP&&heroPhysics.isOnFloor()) {
			setAction(ACTION_RUN);
		}
	}
	
	public void bulletMove(int width){
		bulletManager.moveLeft(width);
	}
	
	public void  drawSelf(GmPlay gmPlay){
		drawAttack(gmPlay);
		drawProp(gmPlay);
		bulletManager.drawSelf(gmPlay);
		int hero_x=(int) heroPhysics.getX(),hero_y=(int) heroPhysics.getY();
		// Once dead, drawing is forced to the dead entry, variant 0, because dead has no attacking
		// variant.
		if (!isAlive) {
			actionId=ACTION_DEAD;
			actionState=0;
		}
		hero_anim[state][actionId][actionState].drawSelf(gmPlay,hero_x,hero_y);
		
		DebugInfo.drawRect(gmPlay, getRect());
	}
	
	public void drawProp(GmPlay gmplay){
		gmplay.xani.DrawAnimaByName(gmplay.m3f, gmplay.SCRW/2-45, 15, "icon", 0);
		Map.drawNum(gmplay, "number3", bowNum, gmplay.SCRW/2, 20, 23);
	}
	public void attack(){
		// Only one attack at a time. The fireball is used up at once, and variant 1 switches the
		// current action to its attacking animation.
		if(bowNum>=1&&!isAttack){
			isAttack=true;
			attack_time = 0;
			bowNum--;
			actionState=1;
			GameView.soundGame.playSound(3, false);
		}
		// Runs after the decrement, so firing the last fireball (1 to 0) also shows the message.
		if(bowNum<1){
			Toast.makeText(GameActivity.gameActivity, "请到商店中购买火球", Toast.LENGTH_SHORT).show();
		}
	}
	public void attackEnd(){
		// Waits for the non-looping attack variant to finish. The bullet gets v -16, so
		// gObject.moveLeft(t) does x -= -16+t and the bullet moves right by 16 when t is 0.
		if(isAlive&&hero_anim[state][actionId][actionState].isDone()){
			hero_anim[state][actionId][actionState].restart();
			isAttack = false;
			attack_time = 0;
			
			actionState=0;
			int hero_x=(int) heroPhysics.getX(),hero_y=(int) heroPhysics.getY();
			MapObj bullet = new MapObj(0, hero_x+150, hero_y+20, 42,42, -16,"bullet",1);
			bulletManager.add(bullet);
		}
	}
	
	/**
	 * Fixed game-space box from 650,340 to 770,460, used both for hit-testing touches and for
	 * drawing the button.
	 */
	public Rect getAttackRect(){
		return new Rect(
				ATTACK_X,
				ATTACK_Y,
				ATTACK_X+ATTACK_W,
				ATTACK_Y+ATTACK_H);
	}
	public void drawAttack(GmPlay gmplay){
		if(isAttack){
			gmplay.xani.DrawAnimaByName(gmplay.m3f, 	ATTACK_X, ATTACK_Y, "btnattack2", 0);
			attack_time++;
			// After the 4th draw of an attack, attackEnd is tried on every draw until the
			// animation is done.
			if(attack_time>3){
				attackEnd();
			}
		}else{
			gmplay.xani.DrawAnimaByName(gmplay.m3f, 	ATTACK_X, ATTACK_Y, "btnattack1", (int)attack_index);
			attack_index += 0.5f;
			if(attack_index>11){
				attack_index = 0;
			}
		}
	}
	/**
	 * The fields are set before playSound, because it picks the sound from actionId.
	 */
	private void setStateAction(int state,int action_id){
		this.state = state;
		this.actionId = action_id;
		playSound();
		hero_anim[this.state][this.actionId][actionState].restart();
		if(actionId==ACTION_JUMP){
			Log.i("setStateAction", "Hero is jumping.");
		}
	}
	
	public void jump(){
		setAction(ACTION_JUMP);
	}
	
	public void run(){
		setAction(ACTION_RUN);
	}
	
	public void setState(int state){
		this.state = state;
		hero_anim[this.state][this.actionId][actionState].restart();
	}
	
	public void setAction(int action_id){
		this.actionId = action_id;
		playSound();
		hero_anim[this.state][this.actionId][actionState].restart();
	}
	
	/**
	 * Pauses everything, then loops the run sound or plays the jump sound once; the dead action
	 * gets its sound from dying instead.
	 */
	public void playSound(){
		GameView.soundGame.pauseAllSound();
		switch(actionId){
		case ACTION_RUN:
			GameView.soundGame.playSound(0, true);
			break;
		case ACTION_JUMP:
			GameView.soundGame.playSound(1, false);
			break;
		}
	}
	public void pause(){
		GameView.soundGame.pauseAllSound();
	}
	
	public void resume(){
		playSound();
	}
	public void destroy(){
		GameView.soundGame.pauseAllSound();
	}
	public void initAnims(){
		Log.i("hero", "init animation!");
		hero_anim = new Animation[2][3][2];
		for (int i = 0; i < action_name.length; i++) {
			hero_anim[i] = new Animation[3][2];
			for (int j = 0; j < action_name[i].length; j++) {
				hero_anim[i][j] = new Animation[2];
				for (int k = 0; k < action_name[i][j].length; k++) {
					hero_anim[i][j][k] = new Animation();
					for (int m = 0; m < frame_num[i][j][k]; m++) {
						Frame frame = new Frame(action_name[i][j][k],m);
						hero_anim[i][j][k].addFrame(frame);
					}
					// Only the plain run animation loops; all the others stop at their end, so
					// isDone can report that they have finished.
					if(j==0&&k==0)
						hero_anim[i][j][k].setLoop(true);
					else
						hero_anim[i][j][k].setLoop(false);
				}
			}
		}
		Log.i("hero", "init animation - success");
	}
	
	/**
	 * After this call, initAnims must run again before logic, drawSelf or any set method touches
	 * hero_anim.
	 */
	public void destroyAnim(){
		Log.i("hero", "destroy animation!");
		for (int i = 0; i < action_name.length; i++) {
			for (int j = 0; j < action_name[i].length; j++) {
				for (int k = 0; k < action_name[i][j].length; k++) {
					hero_anim[i][j][k].clear();
					hero_anim[i][j][k] = null;
				}
				hero_anim[i][j] = null;
			}
			hero_anim[i] = null;
		}
		hero_anim = null;
		Log.i("hero", "destroy animation - success");
	}
	
	public boolean onTouchEvent(MotionEvent event){
		boolean res = false;
		if(isAlive){
			switch(event.getAction()){
			case MotionEvent.ACTION_UP:
				// Scales real screen pixels to game coordinates: with SCRW 800 and a real width of
				// 1600, a touch at x 1400 maps to 700, which is inside the attack box.
				int x = (int) (event.getX()*GameCanvas.gameCanvas.gmplay.SCRW/GameCanvas.gameCanvas.iRealScrW);
				int y = (int) (event.getY()*GameCanvas.gameCanvas.gmplay.SCRH/GameCanvas.gameCanvas.iRealScrH);
				if (getAttackRect().contains(x, y)) {
					attack();
				} else {
					// A negative y speed moves the hero up, since y grows downward and HeroPhysics
					// puts the floor at 385.
					Physics.setYv(-20);
					jump();
				}
				// Only ACTION_UP while alive is consumed; every other event returns false.
				res = true;
				break;
			}
		}
		return res;
	}
	
	public void doAfterCollide(int id){
		// -1 means nothing was hit. The known ids fall into enemy, prop and buff groups, and the
		// id also indexes out_names for the log.
		if(id==-1) return;
		switch(id){
		case 0:
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			collideWithEnemy();
			break;
		case 4:
			collideWithProp();
			break;
		case 7:
			collideWithBuff();
			break;
		}
		Log.i("hero", "collides with "+ObjectManager.out_names[id]);
	}
	
	public void collideWithBuff(){
		setState(HERO_BIRD);
	}
	
	public void collideWithEnemy(){
		// The bird state absorbs one hit by reverting to normal instead of dying.
		if(state==HERO_BIRD)
			setState(HERO_NORMAL);
		else
			dying();
	}
	
	public void collideWithProp(){
		bowNum+=30;
	}
	
	
	
	public void dying(){
		isAlive = false;
		// Dead has only one animation, at index 0, so actionState is reset before the action is set.
		actionState=0;
		setAction(ACTION_DEAD);
		hero_anim[state][actionId][actionState].restart();
		GameView.soundGame.playSound(2, false);
	}
	
	public void checkOver(){
		// Tests the dead entry of the current state; it switches the game to the fail screen once
		// that animation ends.
		if(hero_anim[state][ACTION_DEAD][0].isDone()&&isAlive==false){
			GameScreen.setMainSta(GameScreen.STA_GAME_FAIL);
		}
	}
	
	public void heroDie(){
		// Only sets the flag; drawSelf then shows the dead animation, but no restart or sound
		// happens here.
		isAlive = false;
	}
	public float getX(){
		return heroPhysics.getX();
	}
	public void setX(int x){
		heroPhysics.setX(x);
	}
	
	public Rect getRect(){
		int x = (int)heroPhysics.getX();
		int y = (int)heroPhysics.getY();
		int width=0,height=0;
		// Per-state hitbox: at (200,385), normal gives Rect(195,385,230,435) and bird gives
		// Rect(200,375,260,440).
		switch (state) {
		case HERO_NORMAL:
			x-=5;
			width=35;
			height=50;
			break;
		case HERO_BIRD:
			width=60;
			height=65;
			y-=10;
			break;
		}
		// width and height are reused as the right and bottom edges.
		width+=x;
		height+=y;
		return new Rect(x, y, width,height);
	}

	public int getState() {
		return state;
	}
	
}
