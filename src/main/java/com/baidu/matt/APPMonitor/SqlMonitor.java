package com.baidu.matt.APPMonitor;

import android.annotation.SuppressLint;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.CancellationSignal;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.utils.MLog;
import com.baidu.matt.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * hook exec sql method with dexposed at runtime and report statements that
 * take longer than the threshold
 */
public class SqlMonitor implements LifecycleListener {
	List<XC_MethodHook.Unhook> unhooks = new ArrayList<XC_MethodHook.Unhook>();
	private long thresholdNanos = 0;

	/**
	 * @param thresholdMills
	 *            the threshold in millis above which a statement is reported
	 */
	public SqlMonitor(long thresholdMills) {
		// E.g. 1000 ms becomes 1,000,000,000 ns.
		this.thresholdNanos = TimeUnit.MILLISECONDS.toNanos(thresholdMills);
	}

	@Override
	@SuppressLint("NewApi")
	public void start() {
		// Below API 14 nothing is hooked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				// before Jelly Bean: hook the statement and query classes
				try {
					// One hook instance serves all three methods. If a lookup fails, the hooks
					// added before it stay and the rest are skipped.
					LegacySqlProgramHook sqlHook = new LegacySqlProgramHook();
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteStatement.class, "executeUpdateDelete",
							sqlHook));
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteStatement.class, "executeInsert", sqlHook));
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteQuery.class, "fillWindow", CursorWindow.class,
							sqlHook));
				} catch (Throwable e) {
					MLog.d("SQLMonitor", e);
				}
			} else {
				// Jelly Bean and later: hook the execute methods of SQLiteSession
				try {
					// SQLiteSession is not public, so it is found by name, and primitive parameter
					// types are given as names such as "int". If a lookup fails, the hooks added
					// before it stay and the rest are skipped.
					Class<?> SQLiteSessionClass = ReflectUtils.forName("android.database.sqlite.SQLiteSession");
					SqlSessionHook sqlHook = new SqlSessionHook();
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteSessionClass, "execute", String.class,
							Object[].class, "int",
							CancellationSignal.class, sqlHook));
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteSessionClass, "executeForBlobFileDescriptor",
							String.class, Object[].class, "int",
							CancellationSignal.class, sqlHook));
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteSessionClass, "executeForChangedRowCount",
							String.class, Object[].class, "int",
							CancellationSignal.class, sqlHook));
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteSessionClass, "executeForCursorWindow",
							String.class, Object[].class, CursorWindow.class,
							"int", "int", "boolean", "int",
							CancellationSignal.class, sqlHook));
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteSessionClass, "executeForLastInsertedRowId",
							String.class, Object[].class, "int",
							CancellationSignal.class, sqlHook));
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteSessionClass, "executeForLong", String.class,
							Object[].class, "int", CancellationSignal.class,
							sqlHook));
					unhooks.add(DexposedBridge.findAndHookMethod(
							SQLiteSessionClass, "executeForString",
							String.class, Object[].class, "int",
							CancellationSignal.class, sqlHook));

				} catch (Throwable e) {
					MLog.d("SQLMonitor", e);
				}
			}
		}
	}

	private class LegacySqlProgramHook extends XC_MethodHook {
		@Override
		protected void afterHookedMethod(MethodHookParam param) {
			// Elapsed time runs from param.startNanos to the end of the call; only calls strictly
			// longer than the threshold are reported.
			long elapsedNanos = System.nanoTime() - param.startNanos;
			if (elapsedNanos > thresholdNanos) {
				try {
					// The SQL text comes from SQLiteProgram's private mSql field.
					Field fld = SQLiteProgram.class.getDeclaredField("mSql");
					fld.setAccessible(true);
					String sql = (String) fld.get(param.thisObject);
					reportSlowSql(sql, elapsedNanos);
				} catch (Exception e) {
					MLog.d("SQLMonitor", e);
				}
			}
		}
	}

	private class SqlSessionHook extends XC_MethodHook {
		@Override
		protected void afterHookedMethod(MethodHookParam param) {
			long elapsedNanos = System.nanoTime() - param.startNanos;
			if (elapsedNanos > thresholdNanos) {
				// args[0] is the SQL string in every hooked SQLiteSession method.
				String sql = param.args[0].toString();
				reportSlowSql(sql, elapsedNanos);
			}
		}
	}

	private void reportSlowSql(String sql, long elapsedNanos) {
		// Truncated to whole milliseconds, e.g. 1,500,999,999 ns gives 1500.
		MonitorDispatcher.reportTimedEvent(sql,
				TimeUnit.NANOSECONDS.toMillis(elapsedNanos));
	}

	@Override
	public void resume() {
		if (unhooks.isEmpty()) {
			start();
		}
	}

	@Override
	public void pause() {
	}

}
