/*
 * Plays the game's sounds and fades their volume in or out. Each PlaySND call creates an
 * AVAudioPlayer and keeps a four-element record [player, sound ordinal, fade-out flag, fade-in
 * flag] in m_list_player. Two repeating timers step the flagged players' volume by 0.25 per tick,
 * and each timer stops itself on a tick that changes no volume. cleanup_sound_list rebuilds the
 * list from the records whose player is still playing. It runs before each new sound, on the
 * finish and decode-error callbacks, and when a fade timer ends.
 */
package jp.co.ralberix.dragon;

import framework.ios.AVFoundation.AVAudioPlayer;
import framework.ios.AVFoundation.AVAudioPlayerDelegate;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.Foundation.NSURL;

import java.util.TimerTask;

public class Sounds implements AVAudioPlayerDelegate, df_Types
{
	private Sounds() {
	}
	
	public static Sounds alloc() {
		return new Sounds();
	}
	
	/**
	 * Every other method reads m_list_player, so init must run first; exit drops the list again.
	 */
	public Sounds init() {
		m_interval_fi = null;
		m_interval_fo = null;
		
		m_list_player = NSMutableArray.array();
		return this;
	}
	
	void exit() {
		StopSND();
		m_list_player = null;
	}
	
	/**
	 * The ordinal of snd_id indexes snd_files, and ids past the end of the table play nothing.
	 * With fadein the player starts at volume 0, is flagged for fade-in and relies on the shared
	 * fade-in timer to raise it.
	 */
	void PlaySND(SND_ID snd_id, int loops, boolean fadein)
	{
		if (snd_id.ordinal() < snd_files.length) {
			NSString fname = NSString.fromString(snd_files[ snd_id.ordinal() ]);
			if (fname != null) {
				Debug.NSLog3("PlaySND:%d:%@", snd_id.ordinal(), fname);
				
				// Pruning before adding drops stopped players so the list does not keep growing.
				cleanup_sound_list();

				NSString path = fname;
				NSURL markURL = NSURL.fileURLWithPath( path );
				AVAudioPlayer player = AVAudioPlayer.alloc_2().initWithContentsOfURL( markURL );
				player.delegate = this;
				player.setNumberOfLoops(loops);
				// The element order matches the FO_ARG_ constants, the fade-out flag starts false,
				// and the trailing null ends the object list.
				NSArray pl_data = NSArray.arrayWithObjects(player, NSNumber.numberWithInt(snd_id.ordinal()), NSNumber.numberWithBool(false), NSNumber.numberWithBool(fadein), null);
				
				// フェードインあり
				if (fadein) {
					player.setVolume(0.0f);
				} else {
					player.setVolume(1.0f);			// フェードインなし
				}
				player.play();

				m_list_player.addObject(pl_data);
				
				// フェードイン
				if (fadein) {
					// Several fade-ins share one timer, and a new one starts only when none is
					// running.
					if (m_interval_fi == null || m_interval_fi.isValid() == false) {
						m_interval_fi = NSTimer.scheduledTimerWithTimeInterval( SOUNDFADESPEED, new TimerTask() {
							@Override
							public void run() {
								onTimer_fadein();
							}
						}, true);
					}
				}
			}
		}
	}

	/**
	 * Both timers are invalidated first so no fade tick runs against the list while it is being
	 * emptied. Clearing each delegate stops that player from sending further callbacks here.
	 */
	void StopSND() {
		NSTimer.invalidate(m_interval_fo);
		m_interval_fo = null;
		NSTimer.invalidate(m_interval_fi);
		m_interval_fi = null;
		
		// すべての音を停止
		NSMutableArray tmp = NSMutableArray.arrayWithArray_2(m_list_player);
		for (int i=0; i<NSArray.count(tmp); ++i) {
			AVAudioPlayer player = (AVAudioPlayer) ((NSArray)tmp.objectAtIndex(i)).objectAtIndex(0);
			player.stop();
			player.delegate = null;
		}
		NSMutableArray.removeAllObjects(tmp);
		NSMutableArray.removeAllObjects(m_list_player);
	}
	
	/**
	 * After stop, isPlaying is false, so the cleanup drops this player's record.
	 */
	public void audioPlayerDidFinishPlaying(AVAudioPlayer player, boolean flag)
	{
		Debug.NSLog2("end of play (flag=%@)", flag ? "ON" : "OFF");
		player.stop();
		cleanup_sound_list();
	}
	
	public void audioPlayerBeginInterruption(AVAudioPlayer player)
	{
		Debug.NSLog1("begin interrupt play");
	}
	public void audioPlayerEndInterruption(AVAudioPlayer player)
	{
		Debug.NSLog1("end of interrupt play");
	}
	
	public void audioPlayerDecodeErrorDidOccur(AVAudioPlayer player)
	{
		player.stop();
		cleanup_sound_list();
	}
	
	
	/*
	 * フェードアウト
	 */
	public void FadeoutSND(SND_ID fo_snd)
	{
		Debug.NSLog1("FadeoutSND");
		int limit = NSArray.count(m_list_player);
		for (int index=0; index<limit; ++index) {
			NSArray pl_data = (NSArray) m_list_player.objectAtIndex(index);
			SND_ID  snd_id = SND_ID.valueOf(pl_data.objectAtIndex(FO_ARG_ID).intValue());
			if (snd_id == fo_snd) {
				boolean flag = pl_data.objectAtIndex(FO_ARG_FLAG_FO).boolValue();
				if (flag == false) {
					AVAudioPlayer player = (AVAudioPlayer) pl_data.objectAtIndex(FO_ARG_PLAYER);
					if (player.isPlaying()) {
						NSArray upd = NSArray.arrayWithObjects(player, NSNumber.numberWithInt(snd_id.ordinal()), NSNumber.numberWithBool(true), NSNumber.numberWithBool(false), null);
						m_list_player.replaceObjectAtIndex(index, upd);
					}
				}
			}
		}
		
		// フェードアウトのタイマーが動いていなければ開始する
		if (m_interval_fo == null || m_interval_fo.isValid()==false) {
			m_interval_fo = NSTimer.scheduledTimerWithTimeInterval( SOUNDFADESPEED, new TimerTask() {
				@Override
				public void run() {
					onTimer_fadeout();
				}
			}, true);
		}
	}
	
	
	/*
	 * 音が鳴っているかのテスト
	 */
	public boolean testPlaySND(SND_ID test_snd)
	{
		boolean ret = false;
		int limit = NSArray.count(m_list_player);
		for (int index=0; index<limit; ++index) {
			NSArray pl_data = (NSArray) m_list_player.objectAtIndex(index);
			SND_ID snd_id = SND_ID.valueOf(pl_data.objectAtIndex(FO_ARG_ID).intValue());
			if (snd_id == test_snd) {
				AVAudioPlayer player = (AVAudioPlayer) pl_data.objectAtIndex(FO_ARG_PLAYER);
				if (player.isPlaying()) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	/*
	 * フェードアウトのタイマーイベント
	 */
	void onTimer_fadeout() {
		if (m_interval_fo != null) {
			Debug.NSLog1("onTimer_fadeout");
			
			int limit = NSArray.count(m_list_player);
			int exe = 0;
			for (int index=0; index<limit; ++index) {
				NSArray pl_data = (NSArray) m_list_player.objectAtIndex(index);
				if (pl_data != null) {
					boolean flag = pl_data.objectAtIndex(FO_ARG_FLAG_FO).boolValue();
					if (flag) {
						AVAudioPlayer player = (AVAudioPlayer)pl_data.objectAtIndex(FO_ARG_PLAYER);
						float fo = player.volume;
						if (fo > 0.0f) {
							float v = 0.25f;
							if (fo < v) {
								v = fo;
							}
							++exe;
							player.setVolume(fo - v);
							Debug.NSLog3("  fadeout %f (%f)", v, fo-v);
						} else {
							SND_ID snd_id = SND_ID.valueOf(pl_data.objectAtIndex(FO_ARG_ID).intValue());
							player.stop();
							NSArray end = NSArray.arrayWithObjects(player, NSNumber.numberWithInt(snd_id.ordinal()), NSNumber.numberWithBool(false), NSNumber.numberWithBool(false), null);
							m_list_player.replaceObjectAtIndex(index, end);
						}
					}
				}
			}
			if (exe == 0) {
				NSTimer.invalidate(m_interval_fo);
				m_interval_fo = null;
				cleanup_sound_list();
			}
		}
	}
	
	/*
	 * 再生終了しているSNDを削除する。
	 * (再生完了以外にもフェードアウトが完了したSNDも削除する)
	 */
	void cleanup_sound_list()
	{
		if (NSArray.count(m_list_player) > 0) {
			NSMutableArray tmp = NSMutableArray.array();
			for (int i=0; i<NSArray.count(m_list_player); ++i) {
				NSArray pl_data = (NSArray) m_list_player.objectAtIndex(i);
				AVAudioPlayer player = (AVAudioPlayer)pl_data.objectAtIndex(FO_ARG_PLAYER);
				if (player.isPlaying()) {
					tmp.addObject(pl_data);
				} else {
					if (Debug.isDebug()) {
						int snd_id = pl_data.objectAtIndex(1).intValue();
						Debug.NSLog("clear sound %d", snd_id);
					}
				}
			}
			NSMutableArray.removeAllObjects(m_list_player);
			m_list_player = tmp;
		}
	}
	
	/*
	 * フェードインのタイマーイベント
	 */
	void onTimer_fadein() {
		if (m_interval_fi != null) {
			Debug.NSLog1("onTimer_fadein");
			
			int limit = NSArray.count(m_list_player);
			int exe = 0;
			for (int index=0; index<limit; ++index) {
				NSArray pl_data = (NSArray) m_list_player.objectAtIndex(index);
				boolean flag = pl_data.objectAtIndex(FO_ARG_FLAG_FI).boolValue();
				if (flag) {
					AVAudioPlayer player = (AVAudioPlayer)pl_data.objectAtIndex(FO_ARG_PLAYER);
					float fi = player.volume;
					if (fi < 1.0f) {
						float v = 0.25f;
						if (fi + v > 1.0f) {
							v = 1.0f - fi;
						}
						++exe;
						player.setVolume(fi + v);
						Debug.NSLog3("  fadein %f (%f)", v, fi+v);
					} else {
						SND_ID snd_id = SND_ID.valueOf(pl_data.objectAtIndex(FO_ARG_ID).intValue());
						NSArray end = NSArray.arrayWithObjects(player, NSNumber.numberWithInt(snd_id.ordinal()), NSNumber.numberWithBool(false), NSNumber.numberWithBool(false), null);
						m_list_player.replaceObjectAtIndex(index, end);
					}
				}
			}
			if (exe == 0) {
				NSTimer.invalidate(m_interval_fi);
				m_interval_fi = null;
				cleanup_sound_list();
			}
		}
	}

	/**
	 * These are index positions inside each m_list_player record.
	 */
	static final int FO_ARG_PLAYER	 = 0;
	static final int FO_ARG_ID       = 1;
	static final int FO_ARG_FLAG_FO	 = 2;
	static final int FO_ARG_FLAG_FI  = 3;
	static final int LIMIT_FO_ARG	 = 4;

	/**
	 * This is the tick interval of both fade timers; the 0.25 volume step is a separate literal.
	 */
	static final float SOUNDFADESPEED = 0.25f;
	
	/**
	 * Entries are ordered by SND_ID ordinal.
	 */
	final static String[] snd_files = {
		"DF_Main",
		"DF_Coines01",
		"DFSE_Battle02long",
		"DFSE_Build01",
		"DFSE_BTLEnergy01",
		"DFSE_Energy01",
		"DFSE_Lost01",
		"DFSE_LvUp02",
		"DFSE_Won03",
		"DFSE_Quest02",
		"DFSE_Set01",
		"DFSE_SetB01",
		"DFSE_UnitSelect01",
		"DFSE_OK06",
		"DFSE_Gem07",
		"DF_Help",
		"DFSE_Boss01",
		"DFSE_Tbox01",
		"DF_BattleA",
		"DF_Raid",
	};
	
	NSMutableArray m_list_player;		// array of [AVAudioPlayer, ID of sound, flag of fadeout, flag of fadein]

	/**
	 * Both timer fields are null or invalid while their fade is not running.
	 */
	NSTimer m_interval_fi;
	NSTimer m_interval_fo;
}
