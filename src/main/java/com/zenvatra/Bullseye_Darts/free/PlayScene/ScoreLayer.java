/*
 * Draws both player labels, each remaining-score entry and the single-throw scores of the current
 * turn, using digit cells cut from number.png. Remaining scores fill a two-column grid, with each
 * entry tagged by LeftScoreIndex. Turn scores are kept in turnData so that CleanTurnScores can
 * remove them before the next turn.
 */
package com.zenvatra.Bullseye_Darts.free.PlayScene;

import com.dralerix.frame.Layer;
import com.dralerix.sprite.AtlasSprite;
import com.dralerix.sprite.AtlasSpriteManager;
import com.dralerix.sprite.Sprite;
import com.dralerix.types.CCRect;
import com.zenvatra.Bullseye_Darts.free.CPlayScene;

import java.util.ArrayList;

/* 提示层
 * 玩家投入每镖的分数
 * 当前玩家剩余积分
 */
public class ScoreLayer extends Layer {
	// 这个回合的三镖的积分
	private ArrayList<AtlasSpriteManager> turnData = new ArrayList<AtlasSpriteManager>(3);
	
	/**
	 * Child tag for the next remaining-score entry; its grid slot is LeftScoreIndex - 100.
	 */
	private int LeftScoreIndex = 100;
	
	public ScoreLayer(){
		Sprite	playerone = Sprite.sprite("dart_player1.png");
		playerone.setPosition(CPlayScene.AdaptWidth(350.0f), CPlayScene.AdaptHeight(285));
		addChild(playerone);
		
		Sprite	playertwo = Sprite.sprite("dart_player2.png");
		playertwo.setPosition(CPlayScene.AdaptWidth(430.0f), CPlayScene.AdaptHeight(285));
		addChild(playertwo);
		
		
	}
	
	public void AddLeftScore(int Score, boolean append){
		if(append)
		{
			// Example: the third entry has slot 2, so its column is 2 % 2 = 0 at x 335 and its row
			// is 2 / 2 = 1 at y 265 - 18, all adapted.
			float x = CPlayScene.AdaptWidth(335.0f) + CPlayScene.AdaptWidth(75) * ((LeftScoreIndex - 100) % 2);
			float y = CPlayScene.AdaptHeight(265) - CPlayScene.AdaptHeight(18) * ((LeftScoreIndex - 100) / 2);
			AtlasSpriteManager leftScore = new AtlasSpriteManager("number.png");
			addAtlasSprite(leftScore, Score, x, y);
			
			addChild(leftScore, 0, LeftScoreIndex);
			LeftScoreIndex++;
		}
		else
		{
			// Without append, the last entry's digits are redrawn in place; before any entry
			// exists the tag looked up is 99, and if that returns null nothing changes.
			AtlasSpriteManager scores = (AtlasSpriteManager)this.getChild(LeftScoreIndex - 1);
			if(null != scores){
				scores.removeAllChildren(true);
				float x = CPlayScene.AdaptWidth(335.0f) + CPlayScene.AdaptWidth(75) * ((LeftScoreIndex - 1 - 100) % 2);
				float y = CPlayScene.AdaptHeight(265) - CPlayScene.AdaptHeight(18) * ((LeftScoreIndex - 1 - 100) / 2);
				addAtlasSprite(scores, Score, x, y);
			}
		}
	}
	
	/* 添加本回合的单镖积分，需要清除上回合的数据 */
	public void AddSingleScore(int Score, int position){
		// Each throw position is placed 40 adapted units further right, starting at 350.
		float x = CPlayScene.AdaptWidth(350) + CPlayScene.AdaptWidth(40) * position;
		float y = CPlayScene.AdaptHeight(305);
		AtlasSpriteManager turnScore = new AtlasSpriteManager("number.png");
		addAtlasSprite(turnScore, Score, x, y);
		addChild(turnScore);
		
		turnData.add(turnScore);
	}
	
	public void CleanTurnScores(){
		for(int i = 0; i < turnData.size(); i++){
			this.removeChild(turnData.get(i), true);
		}
		this.turnData.clear();
	}
	
	private void	addAtlasSprite(AtlasSpriteManager mgr, int num, float x, float y){
		int n = 0;
		int m = num;
		// Counts the decimal digits; a num of 0 leaves n at 0.
		while(m != 0){
			m = m / 10;
			n++;
		}
		
		// A zero or negative score draws a single cell, the atlas's first 15 by 20 cell.
		if(num == 0 || num < 0){
			AtlasSprite sprite = AtlasSprite.sprite(CCRect.make(0, 0, CPlayScene.AdaptWidth(15), CPlayScene.AdaptHeight(20)), mgr);
			sprite.setPosition(x, y);
			mgr.addChild(sprite);
		}
		else {
			while (n != 0){
				// Digits come out most significant first: 457 gives 4, then 5, then 7. Each digit
				// picks the cell at digit * 15 and is drawn 15 units further right than the one
				// before.
				int value = (int)(num / (Math.pow(10, n-1)));
				num = (int)(num - value * (Math.pow(10, n-1)));
				AtlasSprite sprite = AtlasSprite.sprite(CCRect.make(value * CPlayScene.AdaptWidth(15), 0,
						CPlayScene.AdaptWidth(15), CPlayScene.AdaptHeight(20)), mgr);
				sprite.setPosition(x, y);
				mgr.addChild(sprite);
				x += CPlayScene.AdaptWidth(15);
				n--;
			}
		}
	}
}
