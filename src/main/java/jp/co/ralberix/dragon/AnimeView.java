/*
 * Plays a frame animation from short-encoded records held by the app delegate. Each record starts
 * with the next animation id and a cell count, followed by four shorts per cell: image group, x
 * offset, y offset and wait. Setup checks a record, creates the view and runs the first repaint.
 * That repaint shows one cell and schedules a one-shot timer that calls repaint again for the next
 * cell. When a record's cells run out, repaint either jumps to the linked record or, if the link
 * is negative, stops and reports completion. pre_load_grp walks the same chain only to fill the
 * image cache.
 */
package jp.co.ralberix.dragon;

import framework.base.Util;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UIView;

import java.util.TimerTask;

public class AnimeView extends UIImageView implements df_Types {
	/**
	 * This is a base tick of about 0.05 seconds that each cell's wait multiplies, so wt 4 shows
	 * the cell for about 0.2 seconds.
	 */
	final static float ANIBASTIME	= (float)(0.016666667 * 3) ;

	UIView m_owner;
	NSTimer m_timer;
	/**
	 * Called through on_finished when an animation with a negative link passes its last cell; Exit
	 * clears it.
	 */
	COMPLETEANIMEVIEW m_complete_func;

	int m_anime_id,m_cell_id;
	/**
	 * Base position; each cell's ox and oy are added to it.
	 */
	CGPoint m_pos;


	public static UIImageView alloc_3() {
		return  alloc();
	}
	public static AnimeView alloc() {
		return new AnimeView();
	}

	//property /////////////////////////////
	void setM_owner(UIView owner) { m_owner = owner; }
	void setM_timer(NSTimer timer) { m_timer = timer; }
	void setM_pos(CGPoint pos) { m_pos = pos; }
	void setM_anime_id(int anime_id) { m_anime_id = anime_id; }
	void setM_cell_id(int cell_id) { m_cell_id = cell_id; }

	public AnimeView init() {
		super.init();
		m_pos = CGPoint.Make(0,0);
		return this;
	}

	static AnimeView Setup(UIView owner,CGPoint pos,int anime_id,boolean rnd_flag,COMPLETEANIMEVIEW complete) {
		NSMutableArray anime_table = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_anime_table;
		int limit_anim = NSArray.count(anime_table);
		if( anime_id < 0 || limit_anim <= anime_id ) {
			Debug.NSLog("AnimeView Setup ERROR owner=%@ pos=(%f,%f) anime=%d rnd=%b",owner,pos.x,pos.y,anime_id,rnd_flag);
			return null;
		}
		NSData data = (NSData)anime_table.objectAtIndex(anime_id);

		// buf[0] is the linked animation id, and a negative value ends playback; buf[1] is the
		// cell count.
		short[] buf = Util.bytesToShorts(data.bytes());
		int buf_ofs = 0;
		int next_anim = buf[buf_ofs];++buf_ofs;
		int limit_cell = buf[buf_ofs];++buf_ofs;

		if( limit_cell <= 0 ) {
			Debug.NSLog("AnimeView Setup ERROR owner=%@ pos=(%f,%f) anime=%d rnd=%b",owner,pos.x,pos.y,anime_id,rnd_flag);
			return null;
		}

		// Only the first cell, at indices 2 and 5, is checked here, even when a random start cell
		// is chosen below.
		int grp = buf[2];
		int wt = buf[5];
		int size_grps = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).Count_Anime_Grp();
		if( 0 >= wt || grp >= size_grps ) {
			Debug.NSLog("illigal anime data wt=%d,grp=%d/%d,anime_id=%d/%d,limit_cell=%d",wt,grp,size_grps,anime_id,limit_anim,limit_cell);
			Debug.NSLog("AnimeView Setup ERROR owner=%@ pos=(%f,%f) anime=%d rnd=%b",owner,pos.x,pos.y,anime_id,rnd_flag);
			return null;
		}

		AnimeView view = AnimeView.alloc().init();
		view.m_complete_func = complete;
		view.setM_pos(pos);
		view.setM_anime_id(anime_id);
		// A random start applies only when the link is not negative; an animation that ends always
		// starts at cell 0.
		if( rnd_flag && 0 <= next_anim )
			view.setM_cell_id(Util.arc4random() % limit_cell);
		else
			view.setM_cell_id(0);
		view.setM_owner(owner);

		// The view is attached only if its first cell was drawn. On failure repaint has already
		// run Exit, and the returned view has anime id -1.
		if( view.repaint() )
			owner.addSubview(view);
		return view;
	}

	void Exit() {
		m_complete_func = null;
		m_anime_id = -1;
		NSTimer.invalidate(m_timer);
		setM_timer(null);
		UIView.removeFromSuperview(this);
		setM_owner(null);
	}
	/**
	 * Returns true when a cell was shown or completion was reported, and false after Exit on bad
	 * data or an id outside the table.
	 */
	boolean repaint() {
		NSMutableArray anime_table = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_anime_table;
		int limit_anim = NSArray.count(anime_table);
		int anime_id = m_anime_id;

		for( ; 0<=anime_id && anime_id<limit_anim ; ) {
			NSData data = (NSData)anime_table.objectAtIndex(anime_id);

			short[] buf = Util.bytesToShorts(data.bytes());
			int buf_ofs = 0;
			int next_anim = buf[buf_ofs];++buf_ofs;
			int limit_cell = buf[buf_ofs];++buf_ofs;

			if( limit_cell <= 0 ) break;

			int cell_id = m_cell_id;
			// Past the last cell, a negative link stops the timer and reports completion but
			// leaves the view and its last image in place. Otherwise playback restarts at cell 0
			// of the linked record, and a link outside the table leaves the loop and calls Exit.
			if( limit_cell <= cell_id ) {
				//ループ終わり!
				if( next_anim < 0 && cell_id != 0 ) {
					//おしまい
					NSTimer.invalidate(m_timer);
					setM_timer(null);
					on_finished();
					return true;
				}
				//ループですー
				m_cell_id = 0;
				m_anime_id = anime_id = next_anim;
			}else{
				//次に表示する絵の情報(grp,ox,oy,wt)を収集
				int index = (cell_id * 4 ) + 2;
				int grp = buf[index + 0];
				int wt = buf[index + 3];

				int size_grps = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).Count_Anime_Grp();
				if( 0 >= wt || grp >= size_grps ) {
					break; //不正データ
				}

				int ox = buf[index+1];
				int oy = buf[index+2];

				//絵の情報を取得
				final NSString grpname = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).Name_Anime_Grp(grp);

				UIImage pict;
				//ローカルキャッシュから取得
				pict = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).scan_local_cache_view(grpname);
				if( pict == null ) { //あれ、ないなく
					pict = PngImage.getFile(grpname);
					//ローカルキャッシュに追加
					((DragonAppDelegate)UIApplication.sharedApplication().delegate).add_local_cache_view(grpname,pict);
				}
				setImage(pict);
				//画像サイズもろもろobjectから取得

				final CGRect rect = PngImage.get_image_rect(CGPoint.Make(m_pos.x + ox, m_pos.y + oy),pict.size);
				setFrame(rect);
				// Advancing before scheduling makes the timer's repaint draw the following cell or
				// reach the end-of-record branch.
				setM_cell_id(cell_id + 1);
				float next_time = ANIBASTIME * wt;
				// The timer is one-shot and each repaint schedules the next, so playback stops as
				// soon as a repaint returns without scheduling.
				setM_timer(NSTimer.scheduledTimerWithTimeInterval(next_time,new TimerTask() { public void run() { repaint(); }},false));
				return true;
			}

		}
		Exit();
		return false;
	}
	void on_finished() {
		if( m_complete_func != null ) m_complete_func.completed();
	}
	/**
	 * Follows the same record chain as repaint and loads each cell's image into the delegate
	 * cache. It returns at the first image already cached or on bad cell data. It stops on an
	 * empty record, a self-link or a link outside the table.
	 */
	static void pre_load_grp(int anime_id) {
		NSMutableArray anime_table = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_anime_table;
		int limit_anim = NSArray.count(anime_table);
		for( ; 0<=anime_id && anime_id<limit_anim ; ) {
			NSData data = (NSData)anime_table.objectAtIndex(anime_id);

			short[] buf = Util.bytesToShorts(data.bytes());
			int buf_ofs = 0;
			int next_anim = buf[buf_ofs];++buf_ofs;
			int limit_cell = buf[buf_ofs];++buf_ofs;

			if( limit_cell <= 0 ) break;


			int grp = buf[2];
			int wt = buf[5];
			int size_grps = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).Count_Anime_Grp();
			if( 0 < wt && grp < size_grps ) {
				for( int cell_id=0 ; cell_id < limit_cell ; cell_id += 1 ) {
					//次に表示する絵の情報(grp,ox,oy,wt)を収集
					int index = (cell_id * 4) + 2;
					grp = buf[index + 0];
					wt = buf[index + 3];

					size_grps = ((DragonAppDelegate) UIApplication.sharedApplication().delegate).Count_Anime_Grp();
					if( 0 >= wt || grp >= size_grps ) {
						return; //不正データ
					}

					//絵の情報を取得
					final NSString grpname = ((DragonAppDelegate) UIApplication.sharedApplication().delegate).Name_Anime_Grp(grp);

					UIImage pict;
					//ローカルキャッシュから取得
					pict = ((DragonAppDelegate) UIApplication.sharedApplication().delegate).scan_local_cache_view(grpname);
					// already cached: stop preloading
					if( pict != null ) {
						return;
					}
					pict = PngImage.getFile(grpname);
					//ローカルキャッシュに追加
					((DragonAppDelegate) UIApplication.sharedApplication().delegate).add_local_cache_view(grpname, pict);
				}
			}

			// Stops on a self-link instead of scanning the same record again.
			if( anime_id == next_anim ) break;
			anime_id = next_anim;
		}
	}

}
