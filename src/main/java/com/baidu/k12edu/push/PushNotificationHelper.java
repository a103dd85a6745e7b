/*
 * Posts and cancels the app's push notifications. showNotification builds a notification through
 * createSoundBuilder, which picks silence, a bundled raw sound or the system defaults. It then
 * attaches content and delete broadcasts carrying the message id and posts the notification under
 * that same id. A single NotificationManager is cached in a static field, shared by posting and
 * cancelling, and fetched from the first Context that needs it. The map from sound names to
 * resource ids is also static and is filled on the first getSoundResId call.
 */
package com.baidu.k12edu.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 通知助手
 */
public class PushNotificationHelper implements PushConstants {

    private static final String TAG = "PushNotificationHelper";

    private static NotificationManager notificationManager;


    /**
     * Maps bundled sound file names to raw resource ids. It stays empty until getSoundResId first
     * runs, and because it is a HashMap its key order is not defined.
     */
    public static HashMap<String, Integer> soundResIds = new HashMap<String, Integer>();
    
    // 显示通知
    public static  void showNotification(Context context, PushModel message) {
        if (message != null) {
            NotificationCompat.Builder builder = createSoundBuilder(context, message.title, message.content, message.sound);
            
            // Both broadcasts are limited to this app's package and carry the message id under
            // PUSH_EXTRA_ID, so the receiver can tell which push was tapped or dismissed.
            Intent contentIntent = new Intent();
            contentIntent.putExtra(PUSH_EXTRA_ID, message.id);
            contentIntent.setAction(PUSH_CONTENT_ACTION);
            contentIntent.setPackage(context.getPackageName());
             
            // Each PendingIntent takes a fresh request code. With FLAG_UPDATE_CURRENT, reusing a
            // code for a matching intent would overwrite the extras of an earlier notification
            // that is still shown.
            builder.setContentIntent(PendingIntent.getBroadcast(context, PushManager.getInstance().nextRequestCode(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            Intent deleteIntent = new Intent();
            deleteIntent.putExtra(PUSH_EXTRA_ID, message.id);
            deleteIntent.setAction(PUSH_DELETE_ACTION);
            deleteIntent.setPackage(context.getPackageName());
            
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, PushManager.getInstance().nextRequestCode(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            try {
            	// API levels above 16 use build(), and older levels fall back to
            	// getNotification().
            	if (Build.VERSION.SDK_INT > 16) {
        			postNotification(context, message.id, builder.build());
        		} else {
        			postNotification(context, message.id, builder.getNotification());
        		}
			} catch (Exception e) {
				ExceptionUploader.getInstance().uploadDetailMessage("PushNotificationHelper-notify()", e.getMessage());
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
        }
    }

 // 显示通知 后会调用此方法  
    public static void postNotification(Context context, int id, Notification nm) {
        if (notificationManager == null) {
            notificationManager = getNotificationManager(context);
        }
        
        notificationManager.notify(id, nm);
    }

    // 取消通知
    public static void cancelNotificationFor(Context context, PushModel message) {
        if (message != null) {
            cancelNotification(context, message.id);
        }
    }

    // 取消通知
    public static void cancelNotification(Context context, int id) {
        if (notificationManager == null) {
            notificationManager = getNotificationManager(context);
        }
        notificationManager.cancel(id);
    }
    
    public static NotificationCompat.Builder createBuilder(Context context){
    	NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    	builder.setAutoCancel(true);
    	builder.setSmallIcon(R.drawable.ic_launcher);
    	return builder;
    }
    
    public static NotificationCompat.Builder createTextBuilder(Context context,String title, String content){
    	NotificationCompat.Builder builder = createBuilder(context);
    	builder.setContentTitle(title);
    	builder.setContentText(content);
    	return builder;
    }
    
    /**
     * 创建带有声音的
     * @param context
     * @param title
     * @param content
     * @param soundName
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createSoundBuilder(Context context,String title, String content,String soundName) {
        NotificationCompat.Builder builder = createBuilder(context);
        Date date = new Date(System.currentTimeMillis());
        if (isInQuietRange(date, "00:00:00", "05:59:59")) {
            builder.setSound(null);
        } else {
            int soundResId = getSoundResId(soundName);
            if (soundResId > 0) {
                builder.setSound(Uri.parse("android.resource://" + EducationApplication.getInstance().getPackageName() + File.separator + soundResId));
            } else {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        return builder;
    }

    /**
     * 获取SoundName
     * @param index
     * @return  String
     */
    public static String getSoundNameAt(int index) {
        // Walks the keys in HashMap order, so the name an index yields does not follow insertion
        // order. An index past the end, a negative index or a map not yet filled by getSoundResId
        // all return alarm.mp3.
        int i = 0;
        Iterator<String> iter = soundResIds.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if(i == index) {
                return key;
            }
            i++;
        } 
        return "alarm.mp3";
    }

    /**
     * 获取Sound资源文件id
     * @param soundName
     * @return  int
     */
    public static int getSoundResId(String soundName) {
        // Fills the map on first use. After that, a name not in the map, including null, returns
        // 0, which createSoundBuilder treats as having no bundled sound.
        if (soundResIds.size() <= 0) {
            soundResIds.put("alarm.mp3", R.raw.alarm);
            soundResIds.put("melody.mp3", R.raw.melody);
            soundResIds.put("piano.mp3", R.raw.piano);
            soundResIds.put("purin.mp3", R.raw.purin);
            soundResIds.put("victory.mp3", R.raw.victory);
        }
        return soundResIds.get(soundName) == null ? 0 : soundResIds.get(soundName);
    }
    // 获取通知管理器
    @SuppressWarnings("deprecation")
    private static NotificationManager getNotificationManager(Context context) {
        NotificationManager notificationManager = null;
        {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 判断当前时间是处于安静的时间
     * @param date  时间
     * @param quiteStartTime   安静的时间段
     * @param quiteEndTime     安静的时间段
     * @return  boolean
     */
    public static boolean isInQuietRange(Date date, String quiteStartTime, String quiteEndTime) {
        boolean isInQutieRange = false;
        // Formats the date in the default time zone, then cuts the hour, minute and second out of
        // yyyy-MM-dd HH:mm:ss by fixed positions. The start and end strings must be exactly
        // HH:mm:ss, or substring or parseInt throws.
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        int curHour = Integer.parseInt(currentDateTime.substring(11, 13));
        int curMinute = Integer.parseInt(currentDateTime.substring(14, 16));
        int curSecond = Integer.parseInt(currentDateTime.substring(17, 19));

        int startHour = Integer.parseInt(quiteStartTime.substring(0, 2));
        int startMinute = Integer.parseInt(quiteStartTime.substring(3, 5));
        int startSecond = Integer.parseInt(quiteStartTime.substring(6, 8));

        int endHour = Integer.parseInt(quiteEndTime.substring(0, 2));
        int endMinute = Integer.parseInt(quiteEndTime.substring(3, 5));
        int endSecond = Integer.parseInt(quiteEndTime.substring(6, 8));

        // An hour outside start..end gives false, and an hour strictly between them gives true;
        // only the start and end hours go on to check minutes and seconds. With 00:00:00 to
        // 05:59:59, 03:10:00 is inside by hour alone, 05:30:00 passes because 30 <= 59 in the end
        // hour, and 06:00:00 fails the hour test.
        if (curHour >= startHour && curHour <= endHour) {
            if (curHour <= startHour || curHour >= endHour) {
                if (curHour == startHour && curMinute >= startMinute && curMinute <= endMinute) {
                    isInQutieRange = true;
                } else {
                    if (curHour == startHour && curMinute == startMinute && curSecond >= startSecond && curSecond <= endSecond) {
                        isInQutieRange = true;
                    } else {
                        if (curHour >= startHour && curHour == endHour && curMinute <= endMinute) {
                            isInQutieRange = true;
                        } else {
                            if (curHour >= startHour && curHour == endHour && curMinute == endMinute && curSecond <= endSecond) {
                                isInQutieRange = true;
                            } else {
                                isInQutieRange = false;
                            }
                        }
                    }
                }
            } else {
                isInQutieRange = true;
            }
        } else {
            isInQutieRange = false;
        }

        return isInQutieRange;
    }
}
