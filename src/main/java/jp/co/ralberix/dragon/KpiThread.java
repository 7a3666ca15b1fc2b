/*
 * Queues KPI records and sends them one at a time from a background worker via AlibNet.AlibNetKpi,
 * using the stored ID. start appends a record and launches a worker only while the state is idle.
 * _run drains the queue, then sets idle so the next start launches a new worker. quit asks a
 * running worker to abort, waits for idle, then empties the queue.
 */
package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;

import jp.co.ralberix.alib.AlibNet;

public class KpiThread extends NSObject implements df_Types
{
	/**
	 * Positions in each queued record; a record must hold exactly LIMIT_KPIARG elements to be
	 * sent.
	 */
	static final int KPIARG_TIME    = 0;
	static final int KPIARG_ACTION  = 1;
	static final int KPIARG_PARAM1  = 2;
	static final int KPIARG_PARAM2  = 3;
	static final int KPIARG_PARAM3  = 4;
	static final int LIMIT_KPIARG   = 5;

	volatile KPI_COND_STATE m_status;
	NSMutableArray m_queue;
	NSString m_greeID;

	static public NSObject alloc ()
	{
		return alloc_2();
	}

	public static KpiThread alloc_2 ()
	{
		return new KpiThread();
	}

	KpiThread init(NSString gree_id)
	{
		super.init();
		if (this != null) {
			m_status = KPI_COND_STATE.KPI_COND_IDLE;
			m_queue  = NSMutableArray.array();
			m_greeID = gree_id;
		}

		return this;
	}

	/**
	 * The action sent is kpi_code.ordinal(), and when is truncated to a long on sending, so 12.7
	 * goes out as 12.
	 */
	void start(float when, KPICODE kpi_code, int p1, int p2, int p3)
	{
		NSArray arg = NSArray.arrayWithObjects(
			NSNumber.numberWithDouble(when),
			NSNumber.numberWithInt(kpi_code.ordinal()),
			NSNumber.numberWithInt(p1),
			NSNumber.numberWithInt(p2),
			NSNumber.numberWithInt(p3),
			null);
		synchronized (m_queue) {
			m_queue.addObject(arg);
		// The test and the switch share the queue lock, so two calls made while idle launch only
		// one worker.
		if (m_status  == KPI_COND_STATE.KPI_COND_IDLE) {
			m_status = KPI_COND_STATE.KPI_COND_RUNNING;
			performSelectorInBackground(new Runnable() {
				@Override
				public void run() {
					_run();
				}
			});
		}
		}
	}

	void quit ()
	{
		synchronized (m_queue) {
			if (m_status == KPI_COND_STATE.KPI_COND_RUNNING) {
				m_status = KPI_COND_STATE.KPI_COND_ABORT;
			}
		}
		while (m_status != KPI_COND_STATE.KPI_COND_IDLE) {
			// 送信スレッドの停止待ち
		}
		synchronized (m_queue) {
			NSMutableArray.removeAllObjects(m_queue);
			m_queue = null;
		}
	}

	void _run()
	{
		while (m_status == KPI_COND_STATE.KPI_COND_RUNNING)  {
			NSArray kpi = null;
			synchronized (m_queue) {
				if (NSArray.count(m_queue) > 0) {
					kpi = (NSArray)m_queue.objectAtIndex(0);
					m_queue.removeObjectAtIndex(0);
				}
			// キューが空(kpi == null)の場合もここで抜ける
			if (NSArray.count(kpi) != LIMIT_KPIARG) {
				m_status = KPI_COND_STATE.KPI_COND_IDLE;
				return;
			}
			}

			double when   = kpi.objectAtIndex(KPIARG_TIME).doubleValue();
			int act_code  = kpi.objectAtIndex(KPIARG_ACTION).intValue();
			int p1 = kpi.objectAtIndex(KPIARG_PARAM1).intValue();
			int p2 = kpi.objectAtIndex(KPIARG_PARAM2).intValue();
			int p3 = kpi.objectAtIndex(KPIARG_PARAM3).intValue();

			AlibNet.AlibNetKpi("http://snsdata.gamestudio.example/sns02/android.php", m_greeID.UTF8String(), (long)when, act_code, p1, p2, p3);
		}
		// Reached after quit set abort; writing idle here ends the wait loop in quit.
		m_status = KPI_COND_STATE.KPI_COND_IDLE;
	}
}
