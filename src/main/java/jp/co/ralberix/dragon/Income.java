/*
 * Runs queued income steps on a background thread and reports the processed indices to its owner.
 * start enqueues an index and launches run_ only when the worker is idle. run_ drains the queue,
 * passes each index to exec_income and stops at the first false result. m_status is shared across
 * threads and moves between idle, running and abort.
 */
package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.UIKit.UIApplication;

public class Income extends WinCtrl {
	WinCtrl m_owner;
	NSMutableArray m_queue;
	NSMutableArray m_finish;
	volatile df_Types.INCOME_COND_STATE m_status;

	public static NSObject alloc() { return alloc_2(); }
	private Income() { }
	public static Income alloc_2() { return new Income(); }

	Income init(WinCtrl owner)
	{
		super.init();
		if (this != null) {
			m_owner = owner;
			m_status = df_Types.INCOME_COND_STATE.INCOME_COND_IDLE;
			m_queue = NSMutableArray.array();
			m_finish = NSMutableArray.array();
		}
		return this;
	}

	void start(int index)
	{
		NSNumber arg = NSNumber.numberWithInt(index);
		synchronized (m_queue) {
			m_queue.addObject(arg);
			// A running worker will take the new entry, so a worker is launched only on the switch
			// from idle to running.
			if (m_status != df_Types.INCOME_COND_STATE.INCOME_COND_IDLE) { return; }
			m_status = df_Types.INCOME_COND_STATE.INCOME_COND_RUNNING;
		}
		performSelectorInBackground(new Runnable(){
		public void run() { run_(); }});
	}

	/**
	 * Tells a running worker to stop after its current step, empties the queue and drops the
	 * owner, so no end notice is sent.
	 */
	void quit()
	{
		if (m_status == df_Types.INCOME_COND_STATE.INCOME_COND_RUNNING) {
			m_status = df_Types.INCOME_COND_STATE.INCOME_COND_ABORT;
		}
		synchronized (m_queue) {
			NSMutableArray.removeAllObjects(m_queue);
			m_queue = null;
		}
		m_owner = null;
	}

	void run_()
	{
		NSObject  num;
		for (; m_status == df_Types.INCOME_COND_STATE.INCOME_COND_RUNNING; ) {
			num = null;
			synchronized (m_queue) {
				if (NSArray.count(m_queue) > 0) {
					num = m_queue.objectAtIndex(0);
					m_queue.removeObjectAtIndex(0);
				} else {
					// Going idle inside the same lock that start uses for its check means an index
					// queued at this moment is either taken here or starts a new worker.
					m_status = df_Types.INCOME_COND_STATE.INCOME_COND_IDLE;
				}
			}
			if (num == null) { break; }
			// Each index is recorded before exec_income runs, so a failing index is included in
			// the report.
			m_finish.addObject(num);
			int index = num.intValue();
			boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).exec_income(index);
			if (result) { continue; }

			m_status = df_Types.INCOME_COND_STATE.INCOME_COND_ABORT;
			break;
		}

		// An aborted run also ends in the idle state, which lets start launch a worker again.
		if (m_status == df_Types.INCOME_COND_STATE.INCOME_COND_ABORT) {
			m_status = df_Types.INCOME_COND_STATE.INCOME_COND_IDLE;
		}
		WinCtrl owner = m_owner;
		if (owner != null) {
			// The owner receives a copy of the finished indices, and m_finish is cleared for the
			// next run.
			NSArray arg = NSArray.arrayWithArray(m_finish);
			NSMutableArray.removeAllObjects(m_finish);
			((Finance)owner).notice_end_all_incomes(arg);
		}
	}
}
