/*
 * Reports whether an active default network exists and is available; with no active network, such
 * as in airplane mode, it returns false.
 */
package com.garnevel.houseloan.agent.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 网络判断
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) { 
		     ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		     if (cm.getActiveNetworkInfo() != null) { 
		         return cm.getActiveNetworkInfo().isAvailable(); 
		     } 
		     return false; 
		 } 
}
