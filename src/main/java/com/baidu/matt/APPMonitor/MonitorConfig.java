package com.baidu.matt.APPMonitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches and thresholds read from a JSON array of rule objects. Each object's "type" picks the
 * monitor; unknown types are ignored.
 */
public class MonitorConfig {
	public boolean frameMonitor = false;
	public boolean toastMonitor = false;
	public List<String> includeWords = null;
	public List<String> excludeWords = null;
	public boolean activityMonitor = false;
	public long maxActivityRespTime = 800;
	public boolean netMonitor = false;
	public boolean businessErrorMonitor = false;
	public List<RuleParser.DataCase> dataCases = null;
	public boolean anrMonitor = false;
	public int anrTimeout = -1;
	public boolean sapiMonitor = false;
	public List<JSONObject> methods = null;
	public boolean trafficMonitor = false;
	public boolean sqlMonitor = false;
	public long maxSqlExecTime = 1000;
	public int threadAlarmValue = 0;
	public long pssAlarmValue = 0;
	public boolean memoryLeakMonitor = false;

	/**
	 * A null array keeps every default. An entry that fails to parse is skipped, but fields it set
	 * before the failure stay, e.g. toastMonitor stays true if "include" is not an array.
	 */
	public MonitorConfig(JSONArray arr) {
		if (arr != null) {
			for (int i = 0; i < arr.length(); ++i) {
				JSONObject jsonObj;
				try {
					jsonObj = arr.getJSONObject(i);
					int typeId = jsonObj.getInt("type");
					switch (typeId) {
					case 5:
						frameMonitor = true;
						break;
					case 4:
						toastMonitor = true;
						// A later type 4 entry replaces the word lists of an earlier one; a list
						// not given stays null.
						if (jsonObj.has("include")) {
							JSONArray includeWordsArr = jsonObj
									.getJSONArray("include");
							includeWords = new ArrayList<String>();
							for (int j = 0; j < includeWordsArr.length(); ++j) {
								includeWords.add(includeWordsArr.getString(j));
							}
						}
						if (jsonObj.has("exclude")) {
							JSONArray excludeWordsArr = jsonObj
									.getJSONArray("exclude");
							excludeWords = new ArrayList<String>();
							for (int j = 0; j < excludeWordsArr.length(); ++j) {
								excludeWords.add(excludeWordsArr.getString(j));
							}
						}
						break;
					case 3:
						activityMonitor = true;
						// The timeout is divided by 1000, e.g. 3000 gives 3.
						maxActivityRespTime = jsonObj
								.getLong("timeout") / 1000;
						break;
					case 1:
						netMonitor = true;
						break;
					case 9:
						businessErrorMonitor = true;
						break;
					case 2:
						// Data cases, and method rules from type 8, accumulate across entries;
						// each list stays null when none were given.
						RuleParser.DataCase dataCase = RuleParser.DataCase
								.parse(jsonObj);
						if (dataCase != null) {
							if (dataCases == null) {
								dataCases = new ArrayList<RuleParser.DataCase>();
							}
							dataCases.add(dataCase);
						}
						break;
					case 6:
						anrMonitor = true;
						// Integer division: 5500 gives 5, and anything under 1000 gives 0.
						anrTimeout = jsonObj.getInt("timeout") / 1000;
						break;
					case 7:
						sapiMonitor = true;
						break;
					case 8:
						if (methods == null) {
							methods = new ArrayList<JSONObject>();
						}
						methods.add(jsonObj);
						break;
					case 11:
						trafficMonitor = true;
						break;
					case 12:
						sqlMonitor = true;
						// Kept as given, unlike the activity and ANR timeouts; SqlMonitor takes it
						// as milliseconds.
						maxSqlExecTime = jsonObj
								.getLong("timeout");
						break;
					case 14:
						// Alarm values turn on no switch; 0 stays the value when the entry is
						// absent.
						threadAlarmValue = jsonObj
								.getInt("alarmValue");
						break;
					case 13:
						pssAlarmValue = jsonObj
								.getLong("alarmValue");
						break;
					case 15:
						memoryLeakMonitor = true;
						break;
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public String toString() {
		// Word lists are printed in full, data cases and methods only as counts.
		StringBuilder sb = new StringBuilder(1024);
		sb.append("isMonitorFrame:").append(frameMonitor).append("\n");
		sb.append("isMonitorToast:").append(toastMonitor).append("\n");
		sb.append("includeWords:").append(includeWords).append("\n");
		sb.append("excludeWords:").append(excludeWords).append("\n");
		sb.append("isMonitorActivity:").append(activityMonitor).append("\n");
		sb.append("maxActivityRespTime:").append(maxActivityRespTime)
				.append("\n");
		sb.append("isMonitorNet:").append(netMonitor).append("\n");
		sb.append("isMonitorBusinessError:").append(businessErrorMonitor)
				.append("\n");
		sb.append("DataCases:")
				.append(dataCases != null ? dataCases.size() : 0).append("\n");
		sb.append("isMonitorANR:").append(anrMonitor).append("\n");
		sb.append("ANRTimeOut:").append(anrTimeout).append("\n");
		sb.append("isMonitorSAPI:").append(sapiMonitor).append("\n");
		sb.append("methods:").append(methods != null ? methods.size() : 0)
				.append("\n");
		sb.append("isMonitorTraffic:").append(trafficMonitor).append("\n");
		sb.append("isMonitorSql:").append(sqlMonitor).append("\n");
		sb.append("maxSqlExecTime:").append(maxSqlExecTime).append("\n");
		sb.append("threadAlarmValue:").append(threadAlarmValue).append("\n");
		sb.append("pssAlarmValue:").append(pssAlarmValue).append("\n");
		sb.append("isMonitorMemoryLeak:").append(memoryLeakMonitor)
				.append("\n");

		return sb.toString();
	}
}
