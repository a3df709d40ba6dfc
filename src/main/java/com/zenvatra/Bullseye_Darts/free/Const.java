/*
 * Holds shared constants. These are scene ids for scene changes, and match rules of 10 turns of 3
 * throws for 2 players. They also cover the four game states CPlayScene compares, and board ring
 * radii and center in unscaled layout pixels that CPlayScene multiplies by the director's adapt
 * factors.
 */
package com.zenvatra.Bullseye_Darts.free;

public class Const {
	public final static String dataNamelife = "Bullseye_Darts.dat";
	public final static int SCENE_ID_MAIN = 1;
	public final static int SCENE_ID_ABOUT = 2;
	public final static int SCENE_ID_LOGO = 3;
	public final static int SCENE_ID_HELP = 4;
	public final static int SCENE_ID_PLAY = 5;
	

	public final static int Total_Score = 501;
	
	public final static int Total_Turn = 10;
	public final static int ThrowNum_Every_Turn = 3;
	public final static int Player_Num = 2;
	
	/**
	 * CPlayScene only compares these for equality, so they just need to differ.
	 */
	public final static int Game_State_Seqence = 4097;
	public final static int Game_State_Start = 4098;
	public final static int Game_State_Pause = 4099;//暂停，屏蔽投掷
	public final static int Game_State_Stop = 4100;//彻底停止
	
	
	
	public final static float Butterfly_Radius = 30f;//半径,飞蛾宽度
	public final static float Change_Range = 15f;//改变范围
	
	//各种投掷点的n圆半径范围
	public final static float Fifty_Radio = 4f;//中心50圆半径
	public final static float Twenty_Five_Radio = 10f;//25圆半径
	public final static float Thriple_Radio_Start = 44f;
	public final static float Thriple_Radio_End = 50f;
	public final static float Double_Radio_Start = 107f;
	public final static float Double_Radio_End = 114f;
	public final static float circle_center_x = 167;
	public final static float circle_center_y = 158;
}
