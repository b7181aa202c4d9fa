/*
 * Holds one looping background-music player behind a singleton. init must run before play, pause
 * or volume changes have any effect; until then, or if creation failed, those calls do nothing.
 * The volume is kept as a 0–1 fraction under MUSICVOLUME, written by playerBgMusicVolume and read
 * back when the player is created.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.media.MediaPlayer;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.utils.LocalStorageUtils;

public class MusicEffects {
	private static final MusicEffects INSTANCE = new MusicEffects();  
	
	private MusicEffects() {
	}  
	public static MusicEffects getInstance() {  
		return INSTANCE;  
	}  
	
	MediaPlayer mediaPlayer;
	public void init(Context context) {
		createMediaplayerFromAssets(context);
	}
	
	public void play() {
		if (null != mediaPlayer) {			
			mediaPlayer.start();
		}
	}	
	public void pause() {
		if (null != mediaPlayer) {			
			mediaPlayer.pause();
		}
	}
	
	/**
	 * Sets the background music volume from a seekbar progress of 0-100.
	 */
	public void playerBgMusicVolume(int progress){
		if(mediaPlayer != null){
			if(progress >= 0 && progress <= 100){
				// Progress 50 gives 0.5; values outside 0–100 are ignored and not saved.
				float f = 0.01f * progress;
				mediaPlayer.setVolume(f, f);
				LocalStorageUtils.SaveString("MUSICVOLUME",String.valueOf(f));
			}
		}
	}

	private void createMediaplayerFromAssets(Context context) {
		try {
			mediaPlayer = MediaPlayer.create(context, R.raw.bgmusic);
			String str = LocalStorageUtils.GetString("MUSICVOLUME");
			if(str==null){
				str="1";
			}
			Float p=Float.valueOf(str);
	        mediaPlayer.setVolume(p, p);
	        mediaPlayer.setLooping(true);
		} catch (Exception e) {
			// Any exception, including an unparsable stored volume, leaves the player null, so the
			// later calls do nothing.
			mediaPlayer = null;
		}
	}
}
