/*
 * Runs one darts match by building the board, buttons and overlay layers, then moving through a
 * small state machine held in game_state. In the opening round each player throws once, and the
 * one closer to the board center becomes playerone and throws first. In play, GetScore turns each
 * throw's position into points and LayoutScore subtracts them from the thrower's leftScore. After
 * every ThrowNum_Every_Turn throws, ChangePlayer swaps the thrower and pauses. When double play is
 * off, RobotRule drives the blue layer with random points instead of waiting for the throw button.
 */
package com.zenvatra.Bullseye_Darts.free;

import android.view.KeyEvent;

import com.dralerix.action.Action;
import com.dralerix.action.instant.CallFunc;
import com.dralerix.action.interval.Animate;
import com.dralerix.action.interval.IntervalAction;
import com.dralerix.action.interval.Sequence;
import com.dralerix.frame.CocosNode;
import com.dralerix.frame.Director;
import com.dralerix.frame.Scene;
import com.dralerix.sprite.AtlasAnimation;
import com.dralerix.sprite.AtlasSprite;
import com.dralerix.sprite.AtlasSpriteManager;
import com.dralerix.sprite.Sprite;
import com.dralerix.types.CCPoint;
import com.dralerix.types.CCRect;
import com.dralerix.ui.Menu;
import com.dralerix.ui.MenuItemImage;
import com.zenvatra.Bullseye_Darts.free.Control.LayerBackground;
import com.zenvatra.Bullseye_Darts.free.PlayScene.DartLayer;
import com.zenvatra.Bullseye_Darts.free.PlayScene.MusicBarLayer;
import com.zenvatra.Bullseye_Darts.free.PlayScene.PauseClickLayer;
import com.zenvatra.Bullseye_Darts.free.PlayScene.PauseLayer;
import com.zenvatra.Bullseye_Darts.free.PlayScene.ScoreLayer;
import com.zenvatra.Bullseye_Darts.free.PlayScene.WinAniLayer;

public class CPlayScene extends Scene
{
	private PauseClickLayer clickLayer;
	private MusicBarLayer musicBarLayer;
	private PauseLayer pauseLayer;
	
	private ScoreLayer scoreLayer;
	private WinAniLayer winAniLayer;
	
	private DartLayer dartLayerRed;
	private DartLayer dartLayerBlue;
	
	/**
	 * Read from the activity in onEnter; false means blue is the computer and the throw button is
	 * ignored on its turn.
	 */
	private boolean IsDouble; 
	/**
	 * While true, CommandFire ignores the throw button; InitGameData resets it to false on every
	 * entry.
	 */
	public boolean AnimationPlaying = false;
	
	/**
	 * Whether music was on when the scene last paused it, checked by OnResumeRecover.
	 */
	private boolean musicstate = false; 
	
	///////////////////////Game State//////////////////////////
	private DartLayer  playerone,playertwo;
	/**
	 * The layer whose turn it is, while playerone and playertwo hold the throwing order set by the
	 * opening round.
	 */
	private DartLayer  currentPlayer;
	
	/**
	 * Throws counted across both players since the opening round; ThrowdTimes %
	 * ThrowNum_Every_Turn gives the place inside a turn, and reaching
	 * Total_Turn*ThrowNum_Every_Turn*Player_Num (10*3*2 = 60) ends the game in JudgeWin.
	 */
	private int ThrowdTimes = 0;
	private int game_state = Const.Game_State_Stop;
	
	/**
	 * Scales a layout coordinate by Director.WidthAdapt; every board position and radius in this
	 * class passes through this or AdaptHeight.
	 */
	public static float AdaptWidth(float widthpos)
	{
		return Director.WidthAdapt*widthpos;
	}
	
	public static float AdaptHeight(float heightpos)
	{
		return Director.HeightAdapt*heightpos;
	}

	
	/**
	 * Children are built here and built again by onEnter through InitGameData, so each entry to
	 * the scene starts from new layers.
	 */
	protected CPlayScene(int id) {
		super(id);
		InitChildren();
	}	

    /**
     * Layers are added in order, so at equal z-order later ones draw above earlier ones; the click
     * layer is at z-order 1, and the click, pause and win layers start hidden.
     */
    private void InitChildren() {
		//load background
		addChild(LayerBackground.layer("dartbg.png"));
		//load background_disk
		Sprite disk = Sprite.sprite("disk.png",Director.HeightAdapt);
        disk.setPosition(AdaptWidth(Const.circle_center_x),AdaptHeight(Const.circle_center_y));
		addChild(disk);
		
		musicBarLayer = new MusicBarLayer();
		addChild(musicBarLayer);
		// Each item takes this scene and a method name as its target; the names must match the
		// public Command methods below.
		MenuItemImage item_throw = MenuItemImage.item( "dart_throw1.png" , "dart_throw0.png" ,
                this, "CommandFire");
		MenuItemImage item_pause = MenuItemImage.item( "dart_pause0.png" , "dart_pause1.png" ,
                this, "CommandPause");
		MenuItemImage item_music = MenuItemImage.item( "buttonmusic0.png" , "buttonmusic1.png" ,
                this, "CommandMusic");
		item_throw.setPosition(AdaptWidth(410), AdaptHeight(50));
		item_pause.setPosition(AdaptWidth(40), AdaptHeight(40));
		item_music.setPosition(AdaptWidth(26), AdaptHeight(293));
		
        Menu menu = Menu.menu( item_throw,item_pause,item_music);
        menu.setPosition(0,0);
        addChild(menu);
        
        //create the red dart layer
        dartLayerRed = new DartLayer("dart.png",this);
        addChild(dartLayerRed);
        
        //create the blue dart layer
        dartLayerBlue = new DartLayer("dartb1.png",this);
        addChild(dartLayerBlue);
        
        // Red throws first by default; the opening round may swap these two.
        playerone = dartLayerRed;
        playertwo = dartLayerBlue;

        //add pause click layer
        clickLayer = new PauseClickLayer(this);
        addChild(clickLayer,1);
        clickLayer.setVisible(false);
        
        scoreLayer = new ScoreLayer();
        addChild(scoreLayer);
        
        pauseLayer = new PauseLayer(this);
        addChild(pauseLayer);
        pauseLayer.setVisible(false);
        
        winAniLayer = new WinAniLayer(this);
        addChild(winAniLayer);
        winAniLayer.setVisible(false);
	}
    
    
    ///////////////////////Command Start/////////////////////////
    public void CommandFire()
    {
        // Presses are ignored after a win, on the computer's turn in single play, and while an
        // animation runs.
        if(game_state == Const.Game_State_Stop)
        	return;
        
    	if(!IsDouble && currentPlayer == dartLayerBlue )
    		return;
    	
    	if(AnimationPlaying)
    		return;
    	
    	CCPoint pos = currentPlayer.GetDartPointPos();
    	int score = GetScore(pos);
    	// In the opening round the distance from the center, not the score, is stored in
    	// seq_score. Example: red lands 30 px away and blue 20 px, so blue becomes playerone.
    	if(game_state == Const.Game_State_Seqence)
    	{
    		float erpy = pos.y - AdaptHeight(Const.circle_center_y);
    		float erpx = pos.x - AdaptWidth(Const.circle_center_x);
    		
    		double radio = Math.sqrt(erpy*erpy+erpx*erpx);
        	if(currentPlayer == dartLayerRed)
        	{
        		currentPlayer.AddNewThrow(false);
        		dartLayerRed.seq_score = radio;
        		currentPlayer = dartLayerBlue;
        	}
        	else
        	{
        		currentPlayer.AddNewThrow(false);
        		dartLayerBlue.seq_score = radio;
        		
        		// After both opening throws play pauses until StartGame or MakeCurrentVisible
        		// moves it on.
        		game_state = Const.Game_State_Pause;
        		
        		// A tie keeps red as playerone.
        		if(dartLayerBlue.seq_score < dartLayerRed.seq_score)
        		{
        			playerone = dartLayerBlue;
        			playertwo = dartLayerRed;
        		}
        		ThrowdTimes = 0;
        		currentPlayer = playerone;
        	}
    	}
    	else if(game_state == Const.Game_State_Start)
    	{
    		// Counting first means the third throw gives ThrowdTimes%3 == 0 and ends the turn;
    		// only the first two throws of a turn pass true to AddNewThrow.
    		ThrowdTimes++;
    		LayoutScore(score);
    		
    		if(ThrowdTimes % Const.ThrowNum_Every_Turn == 0)
    		{
    			currentPlayer.AddNewThrow(false);
    			ChangePlayer();
    		}
    		else
    		{
    			currentPlayer.AddNewThrow(true);
    		}
    	}
    }
    
    public void CommandPause()
    { 
    	// Remembers whether music was on before pausing it, so OnResumeRecover can act on it.
    	musicstate = musicBarLayer.MusicState();
    	musicBarLayer.PauseMusic();
        pauseLayer.setVisible(true);
    }
    
    public void CommandMusic()
    {
    	if(musicBarLayer.IsVisible())
    		musicBarLayer.MainPaneMoveOut();
    	else
        	musicBarLayer.MainPaneMoveIn();
    }
    /////////////////////////Command End/////////////////////////////
    
	/*********************GameLayoutStart*****************************/
    private void LayoutScore(int score)
    {
    	// ThrowdTimes was already incremented, so (ThrowdTimes-1)%3 gives the slot 0..2 inside the
    	// turn.
    	scoreLayer.AddSingleScore(score,(ThrowdTimes-1) % Const.ThrowNum_Every_Turn);
    	currentPlayer.leftScore = currentPlayer.leftScore - score;
    	// A throw that takes the score below zero discards the whole turn, restores backupScore,
    	// and pushes ThrowdTimes to the turn's end so the caller's %3 check changes player.
    	// Example: 10 left, first dart scores 20 and leaves -10; the score goes back to 10 and
    	// ThrowdTimes rises from 1 to 3.
    	if(currentPlayer.leftScore < 0)//刚才投掷点有问题，需要撤掉，不计成绩
    	{
    		scoreLayer.CleanTurnScores();
    		currentPlayer.leftScore = currentPlayer.backupScore;
    		scoreLayer.AddLeftScore(currentPlayer.leftScore, (ThrowdTimes % Const.ThrowNum_Every_Turn) == 1);
    		while(ThrowdTimes % Const.ThrowNum_Every_Turn != 0)
    			ThrowdTimes++;
    		JudgeWin();
    		return;
    	}
    	
    	JudgeWin();
    	
    	scoreLayer.AddLeftScore(currentPlayer.leftScore, (ThrowdTimes % Const.ThrowNum_Every_Turn) == 1);
    }
    
    /**
     * Runs after every scored throw. Exactly zero wins for the thrower. Otherwise, after 60
     * throws, the player with fewer points left wins, and a tie goes to playertwo. Either result
     * stops the game before the win animation starts.
     */
    protected void JudgeWin()
    {
    	String playname = null;
    	if(currentPlayer.leftScore == 0)
    	{
    		if(currentPlayer == playerone)
    			playname = "dart_playwin1.png";
    		else
    			playname = "dart_playwin2.png";
    		
    	}
    	else if(ThrowdTimes >= Const.Total_Turn * Const.ThrowNum_Every_Turn * Const.Player_Num)//最后胜利才要计算3次投掷的
    	{
    		if(playerone.leftScore >= playertwo.leftScore)
    			playname = "dart_playwin2.png";
    		else
    			playname = "dart_playwin1.png";
    	}
    	
    	if(playname != null)
    	{
    		game_state = Const.Game_State_Stop;
        	winAniLayer.PlayWinAni(playname);
    	}
    }
    
    public void ChangePlayer()
    {
    	// Saves the new thrower's score at the start of the turn so a bust can roll back to it.
    	currentPlayer = (currentPlayer == playerone) ?  playertwo : playerone;
    	currentPlayer.backupScore = currentPlayer.leftScore;//积分备份一下。
		if(game_state != Const.Game_State_Stop)//a win on the turn's last throw stays stopped
			game_state = Const.Game_State_Pause;//切换时候，里面有动画的地方就要切换下
    }
    
    public void OnBackPauseMusic()
    {
    	musicstate = musicBarLayer.MusicState();
    	musicBarLayer.PauseMusic();
    }
    
    public void OnResumeRecover()
    {
    	if(musicstate)
    	{
    		musicBarLayer.CommandPause();
    	}
    }
    /////////////////////////INIT Start//////////////////////////
    @Override
    public void onEnter()
    {
    	// InitGameData rebuilds every child and resets playerone and playertwo to red and blue.
    	// Visibility and the robot flag are set afterwards because the old layers were discarded.
    	super.onEnter();
    	InitGameData();
    	currentPlayer = dartLayerRed;
    	game_state = Const.Game_State_Seqence;
    	
    	dartLayerRed.setVisible(true);
    	dartLayerBlue.setVisible(false);
    	
    	IsDouble = Bullseye_Darts._sharedActivity.IsDouble;
    	if(!IsDouble)
    		dartLayerBlue.IsRobot = true;
    }
    
    public void StartGame(boolean clean)
    {
    	// Does nothing after a win; otherwise enters play, optionally clearing both players' darts
    	// and the turn scores.
    	if(game_state == Const.Game_State_Stop)
    		return;
    	
    	game_state = Const.Game_State_Start;
    	
    	if(clean)
    	{
    		dartLayerBlue.clean();
            dartLayerRed.clean();
            scoreLayer.CleanTurnScores();//score init
    	}
    	
    	currentPlayer.setVisible(true);
    	
    	// RobotRule returns at once unless this is single play and blue's turn.
    	RobotRule();//AI 投掷一次。
    }
    
    private void InitGameData()
    {
    	AnimationPlaying = false;
    	ThrowdTimes = 0;
    	game_state = Const.Game_State_Stop;
    	
    	removeAllChildren(true);
    	InitChildren();
    }
    
    /**
     * Restores the view for the current state. In the opening round it shows the thrower and lets
     * the computer throw. When paused it shows the click layer and redraws thrown darts. In play
     * it shows only the current player's darts and lets the computer continue.
     */
    public void MakeCurrentVisible()
    {
    	if(game_state == Const.Game_State_Stop)
    		return;
    	
    	if(game_state == Const.Game_State_Seqence)//刚进入游戏及重新开始
    	{
    		currentPlayer.setVisible(true);
    		RobotRule();//AI 投掷一次。
    	}
    	else if(game_state == Const.Game_State_Pause)//通过暂停按钮返回游戏
    	{
    		clickLayer.setVisible(true);
    		//加载掷出去的镖
    		dartLayerRed.LayoutThrowedDart();
            dartLayerBlue.LayoutThrowedDart();
    	}
    	else//通过暂停按钮返回游戏
    	{
    		if(currentPlayer == dartLayerRed)
    		{
    			dartLayerRed.setVisible(true);
    			dartLayerBlue.setVisible(false);
    		}
    		else
    		{
    			dartLayerRed.setVisible(false);
    			dartLayerBlue.setVisible(true);
    			RobotRule();//AI 投掷一次。
    		}
    	}
    }
    /////////////////////////INIT End//////////////////////////
    //////////////////////Get Call Start///////////////////////
    public int GetScore(CCPoint position)
    {
    	int score = 0;
    	// The point is turned into polar form around the board center: the radius picks the ring
    	// and the angle picks the number. Example: radius 47 at angle 90 gives sector 20 in the
    	// treble ring, 60 points.
    	float erpy = position.y - AdaptHeight(Const.circle_center_y);
    	float erpx = position.x - AdaptWidth(Const.circle_center_x);
    	//计算极半径和极径
    	double radio = Math.sqrt(erpy*erpy+erpx*erpx);
    	float angle = getRoteAngle(erpx,erpy);
    	// Every ring radius is scaled by AdaptHeight, for both axes.
    	if(radio < AdaptHeight(Const.Fifty_Radio))
    	{
    		score = 50;
    	}
    	else if(radio < AdaptHeight(Const.Twenty_Five_Radio))
    	{
    		score = 25;
    	}
    	else
    	{
    		int normalscore = GetNormalScore(angle);
    		// Both ring bounds are inclusive; a radius between the 25 ring and the double ring,
    		// outside the treble ring, scores the plain sector value.
    		if(radio >= AdaptHeight(Const.Thriple_Radio_Start) &&
    			radio <= AdaptHeight(Const.Thriple_Radio_End))
    		{
    			score = normalscore+normalscore+normalscore;
    		}
    		else if(radio >= AdaptHeight(Const.Double_Radio_Start) &&
            		radio <= AdaptHeight(Const.Double_Radio_End))
    		{
    			score = normalscore+normalscore;
    		}
    		else if(radio > AdaptHeight(Const.Double_Radio_End))
    		{
    			score = 0;
    		}
    		else
    		{
    			score = normalscore;
    		}
    	}
    	
    	return score;
    }
    
    private int GetNormalScore(float angle)
    {
    	// Twenty sectors of 18 degrees, the first centered on 0 so it wraps across 351..9.
    	// Example: 100 degrees falls in 99..117 and gives 5.
    	assert angle >= 0 && angle <=360;
    	int normalscore = 0;
    	if(angle >= 351 || angle < 9)
    		normalscore = 6;
    	else if(angle >= 9 && angle < 27)
    		normalscore = 13;
    	else if(angle >= 27 && angle < 45)
    		normalscore = 4;
    	else if(angle >= 45 && angle < 63)
    		normalscore = 18;
    	else if(angle >= 63 && angle < 81)
    		normalscore = 1;
    	else if(angle >= 81 && angle < 99)
    		normalscore = 20;
    	else if(angle >= 99 && angle < 117)
    		normalscore = 5;
    	else if(angle >= 117 && angle < 135)
    		normalscore = 12;
    	else if(angle >= 135 && angle < 153)
    		normalscore = 9;
    	else if(angle >= 153 && angle < 171)
    		normalscore = 14;
    	else if(angle >= 171 && angle < 189)
    		normalscore = 11;
    	else if(angle >= 189 && angle < 207)
    		normalscore = 8;
    	else if(angle >= 207 && angle < 225)
    		normalscore = 16;
    	else if(angle >= 225 && angle < 243)
    		normalscore = 7;
    	else if(angle >= 243 && angle < 261)
    		normalscore = 19;
    	else if(angle >= 261 && angle < 279)
    		normalscore = 3;
    	else if(angle >= 279 && angle < 297)
    		normalscore = 17;
    	else if(angle >= 297 && angle < 315)
    		normalscore = 2;
    	else if(angle >= 315 && angle < 333)
    		normalscore = 15;
    	else if(angle >= 333 && angle < 351)
    		normalscore = 10;

    	return normalscore;
    }
    
    //通过投掷点确定旋转角度
    private float getRoteAngle(float erpx,float erpy)
    {
    	float roteangle;
    	// An x of zero is handled directly, since erpy/erpx would be infinite or NaN.
    	if(erpx == 0)
    	{
    		roteangle = erpy >= 0 ? 90 : 270;
    	}
    	else
    	{
    		// atan only covers -90..90, so the left half adds 180 and the lower right adds 360 to
    		// reach 0..360. Example: erpx -1, erpy -1 gives 45 + 180 = 225.
    		double ae = Math.atan(erpy/erpx) *180 / Math.PI;
        	if(erpx < 0)
        	{
        		ae += 180;
        	}
        	else if(erpy < 0)
        	{
        		ae += 360;
        	}
        	roteangle = (float) ae;
    	}
    	return roteangle;
    }
    //////////////////////Get Call End//////////////////////
    
    ////////////////////Animation Start/////////////////////
    public AtlasSpriteManager PlayAnimation(String image,CocosNode parent,CCPoint pos, String selector)
    {
    	// The sheet holds 12 frames of 127x169 in rows of four, so frame i sits at column i%4, row
    	// i/4; for example, i=5 gives column 1, row 1. At 0.05 s a frame, the run lasts 0.6 s
    	// before CallFunc invokes selector on parent.
    	AtlasSpriteManager mgr = new AtlasSpriteManager(image, 12);
    	
    	AtlasSprite sprite = AtlasSprite.sprite(CCRect.make(0, 0, AdaptWidth(127.0f), AdaptHeight(169.0f)), mgr);

    	AtlasAnimation animation = new AtlasAnimation(image, 0.05f);
        for( int i=0;i<12;i++) {
                int x = i % 4;
                int y = i / 4;
                animation.addFrame(CCRect.make(x*AdaptWidth(127.0f), y*AdaptHeight(169.0f), AdaptWidth(127.0f), AdaptHeight(169.0f)));
        }
		IntervalAction action = Animate.action( animation, false );

		Action actionseq = Sequence.actions( action,CallFunc.action(parent,selector));
		sprite.setPosition(pos.x, pos.y);
		mgr.addChild(sprite);
		parent.addChild(mgr);
		
		sprite.runAction( actionseq );
		
		return mgr;
    }
    ////////////////////Animation End//////////////////////
    ////////////////////ROBOT START/////////////////////
   
    public void RobotRule()
    {
		// Acts only in single play, on blue's turn, while the game is not stopped.
		if(IsDouble)
    		return;
    		
		if(currentPlayer != dartLayerBlue)
			return;
		
		if(game_state == Const.Game_State_Stop)
			return;
		
		
    	if(game_state == Const.Game_State_Seqence)
    	{
    		float radio = RobotGetRadio();//半径
        	float angle = RobotGetAngle();//角度
        	CCPoint point = CCPoint.zero();
        	// The radius is below the double ring's outer edge and the angle is in radians, so
        	// every computer point lands in a scoring ring.
        	point.x = AdaptWidth(Const.circle_center_x) + (float) (radio * Math.cos(angle));
        	point.y = AdaptHeight(Const.circle_center_y) + (float) (radio * Math.sin(angle));
        	
        	currentPlayer.AddNewThrow(point);
        	
        	// Only a strictly smaller distance than red's takes the first turn.
        	if(radio < dartLayerRed.seq_score)
        	{
        		playerone = dartLayerBlue;
        		playertwo = dartLayerRed;
        	}
        	
        	game_state = Const.Game_State_Pause;
        	ThrowdTimes = 0;
        	currentPlayer = playerone;
    	}
    	else if(game_state == Const.Game_State_Start)
    	{
    		// One throw per call; the third throw of a turn hands the turn back through
    		// ChangePlayer.
    		ThrowdTimes++;
    		RobotThrowAction();
    		
    		if(ThrowdTimes % Const.ThrowNum_Every_Turn == 0)
    		{
    			ChangePlayer();
        	}
    	}
    }
    
    /**
     * Scores the point before drawing the dart, the same order CommandFire uses.
     */
    public CCPoint RobotThrowAction()
    {
    	float radio = RobotGetRadio();//半径
    	float angle = RobotGetAngle();//角度
    	CCPoint point = CCPoint.zero();
    	point.x = AdaptWidth(Const.circle_center_x) + (float) (radio * Math.cos(angle));
    	point.y = AdaptHeight(Const.circle_center_y) + (float) (radio * Math.sin(angle));

    	int score = GetScore(point);
    	LayoutScore(score);
    	
    	currentPlayer.AddNewThrow(point);
    	
		return point;
    }
    
    private float RobotGetRadio()
    {
    	// Math.random gives a value in [0,1), scaled by the double ring's outer radius.
    	return (float)Math.random()*AdaptHeight(Const.Double_Radio_End);
    }
    
    private float RobotGetAngle()
    {
    	return (float) (Math.random()*2 * Math.PI);
    }
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
    	// Back stops music and returns to the main scene; other keys are reported as unhandled.
    	boolean result = false;
    	switch(keyCode)
    	{
    	case KeyEvent.KEYCODE_BACK://返回键
    		musicBarLayer.PauseMusic();
    		Director.sharedDirector().changeScene(Const.SCENE_ID_MAIN);
    		result = true;
    		break;
    	}
    	return result;
    }
}
