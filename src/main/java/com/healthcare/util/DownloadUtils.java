/*
 * Queues a file download with the system DownloadManager over mobile or Wi-Fi, visible in the
 * notification bar and the Downloads UI, and returns the id that DownloadManager assigns to it.
 */
package com.healthcare.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadUtils {

	/** 
	 *   
	 *  1：表示应用外部存储目录<br>
	 *  2:表示Download/HealthCare目录<br>
	 *  3:存放apk <br>
	 */  
	public static long UpDateApk(Context mContext,String urlString,String FileName,String title,String description,int type) {
		 
		DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlString));
		
		//设置允许使用的网络类型，这里是移动网络和wifi都可以  
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		
		//在通知栏中显示，默认就是显示的  
		request.setShowRunningNotification(true);
		
		//在系统的下载管理界面中可见  
		request.setVisibleInDownloadsUi(true);
		
        // The type picks the destination. Any value other than 1, 2 or 3 sets none, leaving
        // DownloadManager's default location.
        if (type == 1) {
        //应用外部存储下的download文件夹  
        request.setDestinationInExternalFilesDir(mContext, 
        		Environment.DIRECTORY_DOWNLOADS,FileName);
        
        } else if (type == 2) {
        //Download/HealthCare目录（Android 10 起只能写入标准公共目录）
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "HealthCare/" + FileName);
        
        } else if (type == 3) {
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "HealthCare_Apk/" + FileName);
		}
          
        //设置通知栏的标题，如果不设置，默认使用文件名  
        request.setTitle(title);
          
        //设置通知栏的message  
        request.setDescription(description);

        // The returned id is what a caller needs to query this download or match its completion
        // later.
        long id = dm.enqueue(request);
        System.out.println("下载id " + id);

        return id;
	}
}
