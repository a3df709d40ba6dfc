/*
 * Hosts the game. On creation it registers itself as the shared activity, builds the Director's
 * scenes, starts the logo scene and overlays an ad banner on the GL view. Ads are driven by a
 * handler state machine: message 2000 calls admob(), which posts AD_REQUEST_READY and starts a
 * one-second timer. Each timer tick posts AD_REQUEST_WAITING, and each tick loads, hides or
 * retries the banner depending on netState, which the ad listener callbacks set. Lifecycle calls
 * are forwarded to the GL view, the Director and the play scene.
 */
package com.zenvatra.Bullseye_Darts.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dralerix.frame.Director;
import com.dralerix.utils.ResManager;
import com.dralerix.utils.Tools;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import dalvik.system.VMRuntime;

import java.util.Timer;
import java.util.TimerTask;

public class Bullseye_Darts extends Activity implements AdListener {
    static public final int AD_REQUEST_READY = 1;
    static public final int AD_REQUEST_WAITING = 2;
    static public final int AD_RECEIVE_SUCCESS = 3;
    static public final int AD_RECEIVE_FAIL = 4;
    private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    public static Bullseye_Darts _sharedActivity;
    private CMainScene mainscene;
    private CHelpScene helpscene;
    private CLogoScene logoscene;
    private CPlayScene Playscene;
    private MainView mGLSurfaceView;
    private Timer mTimer;
    private AdView mAdView;
    private AdRequest mRequest;
    /**
     * netState starts as READY, becomes WAITING in loadAdmob, and becomes SUCCESS or FAIL from the
     * listener callbacks; mTime counts timer ticks since the last load.
     */
    private int netState = AD_REQUEST_READY;
    private int mTime = 0;
    public boolean IsDouble = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, since ResManager and the scenes reach resources and the
        // handler through this static field.
        _sharedActivity = this;
        
        VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
        VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
        
        Director.sharedDirector();
        ResManager.sharedSingleton().parseIndexFile("index.txt");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        mGLSurfaceView = new MainView(this);
        
        // The ids passed to scenes are the ones changeScene uses.
        mainscene = new CMainScene(Const.SCENE_ID_MAIN);
        Director.sharedDirector().pushScene(mainscene);
        
        helpscene = new CHelpScene(Const.SCENE_ID_HELP);
        Director.sharedDirector().pushScene(helpscene);
        
        logoscene = new CLogoScene(Const.SCENE_ID_LOGO);
        Director.sharedDirector().pushScene(logoscene);
        
       
        Playscene = new CPlayScene(Const.SCENE_ID_PLAY);
        Director.sharedDirector().pushScene(Playscene);

        // The logo scene shows first, and its tick moves on to the main scene.
        Director.sharedDirector().runWithScene(logoscene);
        
        mAdView = new AdView(this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID" );
		
	    RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
		  RelativeLayout.LayoutParams.WRAP_CONTENT,
		  RelativeLayout.LayoutParams.WRAP_CONTENT
		);
	    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    // When the window is wider than 320 units the banner gets a fixed 65 left margin;
	    // otherwise it is centered. The width comes from the Director, so this needs the Director
	    // created above.
	    if(Tools.getWinWidth() > 320) adLayoutParams.leftMargin = 65;
	    else adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAdView.setLayoutParams(adLayoutParams);
        
        RelativeLayout layOut = findViewById(R.id.linearLayout);
        layOut.addView(mGLSurfaceView);
        layOut.addView(mAdView);
        
        mRequest = new AdRequest();
		mRequest.setGender(AdRequest.Gender.FEMALE);
		// Testing mode is set on the single request object that every loadAdmob call reuses.
		mRequest.setTesting(true);
		mAdView.setAdListener(this);
    }
    
    public void SetGLView(){
    	setContentView(mGLSurfaceView);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mGLSurfaceView.onResume();
        Director.sharedDirector().resume();
        Playscene.OnResumeRecover();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLSurfaceView.onPause();
        Director.sharedDirector().pause();
        Playscene.OnBackPauseMusic();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
    	mTask.cancel();
    	// the timer only exists once ad polling has started
    	if (mTimer != null) {
    		mTimer.cancel();
    	}
    	
        super.onDestroy();
        Director.sharedDirector().end();
        // The process is killed after the Director ends, so no static state such as the ResManager
        // singleton or _sharedActivity carries into a later launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public void admob(){
		handler.sendEmptyMessage(AD_REQUEST_READY);
	}
    
    /**
     * Resets the tick counter and marks the request as pending. Ticks are ignored until
     * onReceiveAd or onFailedToReceiveAd changes netState.
     */
    public void loadAdmob(){
		mTime = 0;
		netState = AD_REQUEST_WAITING;
		mAdView.setVisibility(View.VISIBLE);
		mAdView.loadAd(mRequest);
	}
    public void unloadAdmob(){
		mAdView.setVisibility(View.INVISIBLE);
		mAdView.stopLoading();
	}
	private void declaration(){
		new AlertDialog.Builder(_sharedActivity)
        .setIcon(R.drawable.icon)
        .setTitle(R.string.alert_dialog_title)
        .setMessage(R.string.alert_dialog__content)
        .setPositiveButton(R.string.alert_dialog_ok,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	handler.sendEmptyMessage(2000);
                }
            }
        )
        .show();		
	}
    
    
    /**
     * Runs on the timer's background thread, so it only posts a message; the handler does the view
     * work on the thread that created it.
     */
    private TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
        	Message message = new Message();
        	message.what = AD_REQUEST_WAITING;
	        handler.sendMessage(message);
        }
    };
    public final Handler handler = new Handler() {  
        
        @Override  
        public void handleMessage(Message msg) {  
        	switch (msg.what){
	        case AD_REQUEST_READY:
	        	// Timer(true) runs as a daemon thread; the first tick comes after one second, then
	        	// one every second.
	        	mTimer = new Timer(true);
	        	mTimer.schedule(mTask, 1000  , 1000 );
	        	break;
	        case AD_REQUEST_WAITING:
	        	if(netState == AD_REQUEST_READY){
	        		loadAdmob();
	        	}else if(netState == AD_RECEIVE_SUCCESS){
	        		++mTime;
	        		
	        		if(mTime % 10 == 0){
	        			unloadAdmob();
	        		}else if(mTime % 15 == 0){
	        			loadAdmob();
	        		}
	        	}else if(netState == AD_RECEIVE_FAIL){
	        		// After a failed load, it retries every fifth tick, which is about every 5
	        		// seconds.
	        		++mTime;
	        		if(mTime % 5 == 0){
	        			loadAdmob();
	        		}
	        	}
	        	break;
	        // 1000 comes from the logo scene on first launch and shows the notice dialog. 2000
	        // comes from that dialog's OK button, or from the logo scene on later launches, and
	        // starts ad polling.
	        case 1000:
	        	declaration();
	        	break;
	        case 2000:
	        	admob();
	        	break;
        	}
        	super.handleMessage(msg);  
        }  
    };  

	public void onDismissScreen(Ad ad) {
		Log.v("admob","onDismissScreen ");
		
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		netState = AD_RECEIVE_FAIL;
		Log.v("admob", error.name());
		Log.v("admob", error.toString());
		Log.v("admob", "onFailedToReceiveAd");
	
		
	}

	public void onLeaveApplication(Ad ad) {
		Log.v("admob", "onLeaveApplication");
		
	}

	public void onPresentScreen(Ad ad) {
		Log.v("admob", "onPresentScreen ");
		
	}
	public void onReceiveAd(Ad ad) {
		netState = AD_RECEIVE_SUCCESS;
		Log.v("admob", "onReceiveAd");
		
	}
    
}
