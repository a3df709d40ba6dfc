/*
 * Holds the three throw scores of each turn, one Every_Turn per turn, all created up front for
 * Const.Total_Turn turns.
 */
package com.zenvatra.Bullseye_Darts.free.PlayScene;

import com.zenvatra.Bullseye_Darts.free.Const;

import java.util.ArrayList;

/* 飞镖数据类  */
public class Dart_data {
	
	public class	Every_Turn{
		public int	First_throw = 0;
		public int	Second_throw = 0;
		public int	Third_throw = 0;
	}
	
	private ArrayList<Every_Turn> scoreArray = new ArrayList<Every_Turn>(Const.Total_Turn);
	
	public Dart_data(){
		for(int i = 0; i < Const.Total_Turn; i++){
			Every_Turn turndata = new Every_Turn();
			scoreArray.add(turndata);
		}
	}
	
	/* 填充回合数据
	 * @param turnNum 小局数
	 * @param throwNum 当前镖数
	 * @param score 分数 */
	public void SetScore(int turnNum, int throwNum, int score){
		// turnNum is 1-based, so a value outside 1..Const.Total_Turn makes get throw
		// IndexOutOfBoundsException; a throwNum other than 1, 2 or 3 stores nothing.
		Every_Turn turndata = scoreArray.get(turnNum - 1);
		switch(throwNum){
			case 1:
				turndata.First_throw = score;
				break;
			case 2:
				turndata.Second_throw = score;
				break;
			case 3:
				turndata.Third_throw = score;
				break;		
		}
	}
}
