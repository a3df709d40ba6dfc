/*
 * Shows a draggable dart for the human player, with a small marker that circles near it, and
 * replaces both with a throw animation when a throw is made. tick keeps moving the marker around
 * the dart's current position, so AddNewThrow(boolean) aims the throw at wherever the marker is at
 * that moment. Each throw sets the scene's AnimationPlaying flag. AniCallback, or the resolve
 * fallback, clears that flag and asks the scene to show the current player again.
 */
package com.zenvatra.Bullseye_Darts.free.PlayScene;

import android.view.MotionEvent;

import com.dralerix.frame.Director;
import com.dralerix.frame.Layer;
import com.dralerix.sprite.AtlasSprite;
import com.dralerix.sprite.AtlasSpriteManager;
import com.dralerix.sprite.Sprite;
import com.dralerix.types.CCPoint;
import com.dralerix.types.CCRect;
import com.dralerix.utils.Macros;
import com.zenvatra.Bullseye_Darts.free.CPlayScene;
import com.zenvatra.Bullseye_Darts.free.Const;

public class DartLayer extends Layer{
	
	private AtlasSprite Dart;		//飞镖
	private Sprite DartPoint;		//飞镖扇形踪迹
	private AtlasSpriteManager dartMag;
	private boolean dartTouched = false;
	
	/**
	 * Marks a pending throw: both fields get the same random value when a throw starts, and
	 * AniCallback sets randomOne to 0, so resolve only acts if the animation never called back.
	 */
	private double randomOne;
	private double randomTwo;
	/**
	 * Step counter for the marker sweep, from 0 to 47; tag / 12 picks one of four arcs and tag %
	 * 12 picks the 15-degree step within that arc.
	 */
	private int tag = 0;
	
	private AtlasSpriteManager mgr;
	private CPlayScene sceneparent;					//父场景
	
	public int leftScore = Const.Total_Score;		//玩家剩余积分
	public int backupScore = 0;		//备份积分
	public double seq_score = 0;
	
	private String image;			//飞镖列表图
	private boolean conThrow = false;
	
	public boolean IsRobot = false;	//人机玩家为true
	
	public DartLayer(String imagename, CPlayScene scene){
		this.image = imagename;
		this.sceneparent = scene;
		
		schedule("tick", 0.0f);		//定时器
		
		setIsTouchEnabled(true);
		NewDart();	//创建飞镖
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		//人机玩家需要隐藏飞镖图片
		if(IsRobot){
			if(null != dartMag)
				dartMag.setVisible(false);
			if(null != DartPoint)
				DartPoint.setVisible(false);
		}
	}
	
	public void AddNewThrow(boolean conThrow){
		this.sceneparent.AnimationPlaying = true;
		this.conThrow = conThrow;
		
		// The throw lands at the marker's position in this frame, so its target depends on when
		// the call comes during the sweep.
		CCPoint point = GetDartPointPos();
		
		// The draggable dart and the marker are removed during the animation; NewDart rebuilds
		// them only for a continuing human throw or in clean.
		removeChild(dartMag, true);
		removeChild(DartPoint, true);
		
		this.mgr = this.sceneparent.PlayAnimation(this.image, this, point, "AniCallback");
		
		randomOne = 1000 * Math.random() * Math.random() * Math.random();
		randomTwo = randomOne;
		
		// Fallback: if AniCallback has not run after 1 second, resolve removes the animation and
		// finishes the throw itself.
		schedule("resolve", 1.0f);
	}
	
	/* 设置飞镖插入位置 */
	public void AddNewThrow(CCPoint point){
		this.sceneparent.AnimationPlaying = true;
		
		removeChild(dartMag, true);
		removeChild(DartPoint, true);
		
		this.mgr = this.sceneparent.PlayAnimation(this.image, this, point, "AniCallback");
		
		randomOne = 1000 * Math.random() * Math.random() * Math.random();
		randomTwo = randomOne;
		
		// A throw placed at a given point gets a 20-second fallback instead of 1 second.
		schedule("resolve", 20.0f);
	}
	
	/* 超时保护：动画未回调时强制结束本次投掷 */
	public void resolve(float dt){
		unschedule("resolve");
		
		// Equal values mean AniCallback has not run since the throw began, because AniCallback
		// sets randomOne to 0.
		if(randomOne == randomTwo){
			randomOne = 0;
			if(null != mgr){
				removeChild(mgr, true);
			}
			AniCallback();
		}
	}
	
	public void AniCallback(){
		randomOne = 0;
		unschedule("resolve");
		
		// A fresh draggable dart appears only when the throw continues the turn and the player is
		// human; a robot never gets one here.
		if(conThrow)
			if(!IsRobot)
				NewDart();
		
		this.sceneparent.AnimationPlaying = false;
		this.sceneparent.MakeCurrentVisible();
	}
	
	// 清除
	public void clean(){
		// All children are dropped, including an animation that is still attached; then a human
		// player gets a new dart and the layer is hidden.
		this.removeAllChildren(true);
		if(!IsRobot)
			NewDart();
		setVisible(false);
	}
	
	private void NewDart(){
		dartMag = new AtlasSpriteManager(image, 12);
		addChild(dartMag);
		
		// The dart is the 127 by 169 cell (adapted) at the atlas origin of the image passed to the
		// constructor.
		Dart = AtlasSprite.sprite(CCRect.make(0, 0, CPlayScene.AdaptWidth(127), CPlayScene.AdaptHeight(169)), dartMag);
		Dart.setPosition(CPlayScene.AdaptWidth(180),  0);
		dartMag.addChild(Dart);
		
		DartPoint = Sprite.sprite("dart_flowpoint.png");
		DartPoint.setPosition(CPlayScene.AdaptWidth(200), CPlayScene.AdaptHeight(200));
		addChild(DartPoint);
	}
	
	/* 飞镖投入后的布局 */
	public void LayoutThrowedDart(){
		this.setVisible(true);
		dartMag.setVisible(false);
		DartPoint.setVisible(false);
	}
	
	//-----------------------------------------------飞镖拖动事件-----------------------------------------------------------	
	@Override
	public synchronized boolean touchesBegan(MotionEvent event) {
		//点击飞镖？
		if(!getVisible())
			return false;
		
		CCPoint touch = Director.sharedDirector().convertCoordinate(event.getX(), event.getY());

		CCPoint local = Dart.convertToNodeSpace(touch.x, touch.y);
		CCRect r = Dart.rect();
		// The origin is zeroed because local is in the dart's own coordinates, so the hit test
		// covers the sprite's size measured from its corner.
		r.origin = CCPoint.zero();
				
		if(CCRect.containsPoint(r, local)){
			dartTouched = true;
			return true;
		}
		
		return false;
	}

	@Override
	public synchronized boolean touchesEnded(MotionEvent event) {
		dartTouched = false;
		return false;
	}

	@Override
	public synchronized boolean touchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public synchronized boolean touchesMoved(MotionEvent event) {
		// Only a drag that began on the dart moves it; tick then circles the marker around the new
		// position.
		if(dartTouched){
			CCPoint touch = Director.sharedDirector().convertCoordinate(event.getX(), event.getY());
			Dart.setPosition(touch.x, touch.y);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * 飞镖插入位置扇形动画
	 */
	public void tick(float dt)
	{
		float dartx = Dart.getPositionX();
		// The sweep centre is 100 adapted units above the dart's position.
		float darty = Dart.getPositionY() + CPlayScene.AdaptHeight(100f);
		float x = 0;
		float y = 0;
		int StartAngle = 0;
		CCPoint CenterPos = null;
		// Example: tag 13 gives case 1, a centre 30 below that point, and an angle of 180 - 1 * 15
		// = 165. The marker then sits at centre + (cos 165°, sin 165°) * 30. Each case covers 12
		// steps of 15 degrees, which is half a circle.
		switch(tag / 12){
			case 0:		// 左
			{
				CenterPos = CCPoint.make(dartx - 30, darty);
				StartAngle = 450;
			}
				break;
			case 1:		// 下
			{
				CenterPos = CCPoint.make(dartx, darty - 30);
				StartAngle = 180;
			}
				break;
			case 2:		// 右
			{
				CenterPos = CCPoint.make(dartx + 30, darty);
				StartAngle = 270;
			}
				break;
			case 3:		// 上
			{
				CenterPos = CCPoint.make(dartx, darty + 30);
				StartAngle = 360;
			}
				break;
		}
		float angle = StartAngle - tag % 12 * 15.f;
		
		x = CenterPos.x + (float)Math.cos(Macros.CC_DEGREES_TO_RADIANS(angle)) * 30;
		y = CenterPos.y + (float)Math.sin(Macros.CC_DEGREES_TO_RADIANS(angle)) * 30;
		
		DartPoint.setPosition(x, y);
		// After tag 47 the sweep restarts at the first arc.
		if(tag < 47)
			tag++;
		else
			tag = 0;
	}
	
	/**
	 * 返回DartPoint 位置
	 * 当前帧的位置
	 */
	public CCPoint GetDartPointPos(){
		return CCPoint.make(DartPoint.getPositionX(), DartPoint.getPositionY());
	}
	
}
