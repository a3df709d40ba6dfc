/*
 * Five image buttons are each bound by selector name to an OnMenuClick method. The one-player and
 * two-player buttons set the shared IsDouble flag and open the play scene, help opens the help
 * scene, the fourth opens a web page in a browser, and exit asks for confirmation. The device Back
 * key shows the same exit dialog.
 */
package com.zenvatra.Bullseye_Darts.free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.dralerix.frame.Director;
import com.dralerix.frame.Scene;
import com.dralerix.types.CCSize;
import com.dralerix.ui.Menu;
import com.dralerix.ui.MenuItemImage;
import com.zenvatra.Bullseye_Darts.free.Control.LayerBackground;

/**
 * Main menu.
 */
public class CMainScene extends Scene {
    
		protected CMainScene(int sceneNumber) {
		super(sceneNumber);
		addChild(LayerBackground.layer("dartmenubg.png"));
		MenuItemImage MenuItem_1 = MenuItemImage.item("dart_oneplayer0.png", "dart_oneplayer1.png", this, "OnMenuClick1");
		MenuItemImage MenuItem_2 = MenuItemImage.item("dart_twoplayer0.png", "dart_twoplayer1.png", this, "OnMenuClick2");
		MenuItemImage MenuItem_3 = MenuItemImage.item("dart_help0.png", "dart_help1.png", this, "OnMenuClick3");
		MenuItemImage MenuItem_4 = MenuItemImage.item("dart_moregame0.png", "dart_moregame1.png", this, "OnMenuClick4");
		MenuItemImage MenuItem_5 = MenuItemImage.item("dart_exit0.png", "dart_exit1.png", this, "OnMenuClick5");
		
		Menu menu = Menu.menu(MenuItem_1, MenuItem_2,MenuItem_3,MenuItem_4,MenuItem_5);
		
		CCSize size = Director.sharedDirector().winSize();
		// The menu is placed at three quarters of the window width and a third of its height
		// before its items are stacked.
		menu.setPosition(3*size.width/4,size.height/3);
		menu.alignItemsVertically();
		addChild(menu);
	}

	public void OnMenuClick1()
	{
		// The one-player button clears IsDouble before switching to the play scene; the two-player
		// button sets it.
		Bullseye_Darts._sharedActivity.IsDouble = false;
		Director.sharedDirector().changeScene(Const.SCENE_ID_PLAY);
	}
	public void OnMenuClick2()
	{
		Bullseye_Darts._sharedActivity.IsDouble = true;
		Director.sharedDirector().changeScene(Const.SCENE_ID_PLAY);
	}
	
	public void OnMenuClick3()
	{
		Director.sharedDirector().changeScene(Const.SCENE_ID_HELP);
	}
	
	public void OnMenuClick4()
	{
		// Appends the device locale's language code as the lan query value, for example lan=en.
		String urlstr = "http://moregames.example/home.jsp?lan="+
		  Bullseye_Darts._sharedActivity.getResources().getConfiguration().locale.getLanguage();
		Uri CMUri = Uri.parse(urlstr); 
	    Intent  returnIt = new Intent(Intent.ACTION_VIEW,CMUri);
	    Bullseye_Darts._sharedActivity.startActivity(returnIt); 
	}	
	
	public void OnMenuClick5()
	{
		showExitDlg();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		 
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	         showExitDlg();
	        processed = true;
	    }
		return processed;
	}
	
	/**
	 * Yes finishes the activity, whose onDestroy then kills the process. No has an empty handler,
	 * so the dialog simply closes.
	 */
	public void showExitDlg()
	{
		new AlertDialog.Builder(Bullseye_Darts._sharedActivity)
		 .setMessage(R.string.quit_y_n)
         .setPositiveButton(R.string.quit_yes, 
        new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bullseye_Darts._sharedActivity.finish();
			}
        }).setNegativeButton(R.string.quit_no,
        new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
        })
		.show();
	}
}
