/*
 * A rectangular tap region. For a point, it returns either its key code or its over value. Points
 * outside the region get TAPKEY_NONE or -1.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.UIKit.UIImageView;

public class TouchArea extends UIImageView implements df_Types {
    public static UIImageView alloc_3() { return alloc(); }
    public static TouchArea alloc() { return new TouchArea(); }
    public TouchArea init(TAPKEYCODE index, CGRect rect, int over, boolean scroll) {
		m_index = index;
		m_rect = rect;
		m_over = over;
		m_scroll = scroll;
		return this;
	}
	public TAPKEYCODE hit_test(CGPoint pos) {
		// The left and top edges count as inside, and the right and bottom edges do not. For a
		// rect at (10,10) with size 20, x 10 hits and x 30 misses.
		if (m_rect.origin.x <= pos.x && m_rect.origin.y <= pos.y && 
				pos.x < m_rect.origin.x + m_rect.size.width && 
				pos.y < m_rect.origin.y + m_rect.size.height) {
			return m_index;
		}
		return TAPKEYCODE.TAPKEY_NONE;
	}
	public int over_test(CGPoint pos) {
		if (m_rect.origin.x <= pos.x && m_rect.origin.y <= pos.y && 
				pos.x < m_rect.origin.x + m_rect.size.width && 
				pos.y < m_rect.origin.y + m_rect.size.height) {
			return m_over;
		}
		// -1 means the point is outside the region.
		return -1;
	}

	public TAPKEYCODE m_index;
	int m_over;
	CGRect m_rect;
	boolean m_scroll;	// タッチ後onになったら、それ以降の移動も把握するか地点だけか
}
