/*
 * Builds touch areas for popup hot spots from the delegate's m_popup_datas table and, when a tap
 * lands in one, opens a PopWin with that row's icon and message. init keeps only rows whose
 * display-kind column matches the requested POPDISP. Each kept row's rectangle becomes a TouchArea
 * keyed TAPKEY_SCRBLK00 plus the row index. check reverses that offset to find the row again, so
 * the table rows must keep their order between init and check.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.UIKit.UIApplication;

public class PopCtrl extends NSObject implements df_Types {
	/**
	 * TouchAreas built by init and searched in insertion order by hit_check; exit empties the list
	 * and sets it to null.
	 */
	NSMutableArray m_areas;
	
	/**
	 * Column indices into one row of m_popup_datas; a row with fewer than LIMITPOPUPDAT entries is
	 * ignored by both init and check.
	 */
	final static  int POPUPDAT_DISP = 0;	//	表示種類
	final static  int POPUPDAT_U    = 1;	//	表示範囲左上(x)
	final static  int POPUPDAT_V    = 2;	//	表示範囲左上(y)
	final static  int POPUPDAT_W    = 3;	//	表示範囲幅
	final static  int POPUPDAT_H    = 4;	//	表示範囲高さ
	
	final static  int POPUPDAT_ICON = 5;	//	アイコン画像index
	final static  int POPUPDAT_X    = 6;	//	表示位置(x)
	final static  int POPUPDAT_Y    = 7;	//	表示位置(y)
	final static  int POPUPDAT_MSG  = 8;	//	メッセージID
	final static  int LIMITPOPUPDAT = 9;
	
	public static NSObject alloc() {
		return alloc_2();
	}
	
	public static PopCtrl alloc_2() {
		return new PopCtrl();
	}

	private PopCtrl() {
	}
	
	public PopCtrl init(POPDISP disp) {
		
		super.init();
		
		if (this != null) {
	        NSArray datas;
	        
			m_areas = NSMutableArray.array();
			
			// The loop body runs at most once: a null table skips it and the break ends it after
			// one pass.
			for (NetTxtBin popup_datas = get_popup_datas(); popup_datas != null;) {

		        int count = popup_datas.Count();
		        
		        for (int i = 0; i < count; i++)
		        {
		            datas = popup_datas.Data1(i);
		            // The key offset is the row index i, not a count of matching rows, so check
		            // can address the row directly; row 3 becomes TAPKEY_SCRBLK00 + 3.
		            if (LIMITPOPUPDAT <= NSArray.count(datas) &&
		            		disp.ordinal() == datas.objectAtIndex(POPUPDAT_DISP).intValue())
		            {
		                CGRect pos;
		                pos = CGRect.Make(datas.objectAtIndex(POPUPDAT_U).intValue(), datas.objectAtIndex(POPUPDAT_V).intValue(), datas.objectAtIndex(POPUPDAT_W).intValue(), datas.objectAtIndex(POPUPDAT_H).intValue());
		                // Doubled only on iPad, e.g. (10, 10, 30, 40) becomes (20, 20, 60, 80).
		                pos = PngImage.wrap_iPad_rect(pos);
		                
		                TouchArea area = TouchArea.alloc().init(TAPKEYCODE.valueOf(TAPKEYCODE.TAPKEY_SCRBLK00.ordinal() + i),
                                pos,
                                -1, false);
		                m_areas.addObject(area);
		            }
		        }
				break;
			}
		}
		return (this);
	}
	void exit() {
		NSMutableArray.removeAllObjects(m_areas);
		m_areas = null;
	}
	
	// タッチ位置がポップアップ領域なら、ポップアップを表示する
	public boolean check(CGPoint pos, WinCtrl win) {
        // Returns true only when a popup was opened; any failed check falls through the do-while
        // to false.
        TAPKEYCODE keycode = hit_check(pos);
        do
        {
            int index;
            // Key codes ordered before TAPKEY_SCRBLK00 do not belong to popup areas.
            if (TAPKEYCODE.TAPKEY_SCRBLK00.ordinal() > (keycode.ordinal()))
            {	// ボタンでない
                break;
            }
            // Undoing the offset from init gives the table row, e.g. TAPKEY_SCRBLK00 + 3 gives row
            // 3.
            index = keycode.ordinal() - TAPKEYCODE.TAPKEY_SCRBLK00.ordinal();
            
            NetTxtBin popup_datas = get_popup_datas();
            if (null != popup_datas && index < popup_datas.Count())
            {
                NSArray array;
                array = popup_datas.Data1(index);
                if (LIMITPOPUPDAT <= NSArray.count(array))
                {
                    {
	                    CGPoint pos2;
	                    int icon;
	                    int msg;
	                    // The popup's position comes from the row's own columns, not from the
	                    // touch point, and is doubled on iPad.
	                    pos2 = CGPoint.Make(array.objectAtIndex(POPUPDAT_X).intValue(), array.objectAtIndex(POPUPDAT_Y).intValue());
	                    icon = array.objectAtIndex(POPUPDAT_ICON).intValue();
	                    msg  = array.objectAtIndex(POPUPDAT_MSG).intValue();
	                    PopWin.CreateChild(win,
	                                    PngImage.wrap_iPad_point(pos2),
	                                    icon,
	                                    msg);
	                    return true;
                    }
                }
            }
        } while (false);
        
        return false;
    }
    /**
     * The first area whose hit_test returns a key wins; TAPKEY_NONE comes back when none match or
     * the list is empty.
     */
    TAPKEYCODE hit_check(CGPoint pos)
    {
    	final TAPKEYCODE keyNone = TAPKEYCODE.TAPKEY_NONE;
        int count = NSArray.count(m_areas);
        for (int i = 0; i < count; i++) {
            TouchArea area = (TouchArea)m_areas.objectAtIndex(i);
            TAPKEYCODE keycode = area.hit_test(pos);
            if (TAPKEYCODE.TAPKEY_NONE != keycode) {
                return (keycode);
            }
        }
        return keyNone;
    }
	
	NetTxtBin get_popup_datas() {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_popup_datas;
	}
}
