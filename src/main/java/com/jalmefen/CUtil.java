/*
 * Exposes getIP, implemented natively in the cutil library, which loads when the class loads.
 */
package com.jalmefen;

/** 
 * 主要用于C程序的功能封装 
 */ 
public class CUtil { 
	  
    /** 
     * 取IP地址 
     */ 
    public native String getIP(); 
  
    static { 
        System.loadLibrary("cutil"); 
    } 
}
