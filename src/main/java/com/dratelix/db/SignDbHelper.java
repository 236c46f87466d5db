/*
 * Keeps a SQLite database under artSign on external storage, with a designs table and a settings
 * table, and reads rows from both. The first time the database is opened, onCreate creates both
 * tables. It seeds settings with welcome '1' and seeds designs with one 'show' row whose image is
 * first copied from the app assets to external storage. getSetting returns the welcome value.
 * getNextDesign and getPrevDesign step through designs ordered by descending _id, wrap around at
 * either end, and return the imagesrc and pingfen text in a map.
 */
package com.dratelix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

//////////////////////////////////////////////
//用于创建 签名设计和设置表
//////////////////////////////////////////////
public final class  SignDbHelper extends SQLiteOpenHelper{
	
	
	
	/**
	 * Kept so that onCreate can open show.png from the app assets.
	 */
	private Context context;

	public SignDbHelper( Context context) {		
		
		super(context, Environment.getExternalStorageDirectory()+"/artSign/artsignDb2.db", null, 1);	
		this.context=context;
		
		
	}
	
	   public String getSetting(String name)
	{
		
		   // Stays null unless name is "welcome", so any other name returns null.
		   String body=null;
		SQLiteDatabase db=this.getWritableDatabase();
		Cursor cs=db.rawQuery("select welcome from  settings;", null); 
		db.rawQuery("select welcome from  settings;", null).close(); 
		cs.moveToFirst();
	      
	       // 只支持 welcome 设置
	       if("welcome".equals(name))
	       {
	    	   body=cs.getString(0);	               
	       }
		  
		cs.close();		
		return body;
		
		
	}
	   public HashMap getNextDesign(int pos)
	{
		
		   HashMap      map= new HashMap();		  
		SQLiteDatabase db=this.getWritableDatabase();
		Cursor cs=db.rawQuery("select imagesrc,_id,pingfen from designs order by _id desc", null); 
		
		// Wraps around the list: with 3 rows and pos 2, moveToNext fails and moveToFirst lands on
		// row 0, while pos -1 moves to row 0 directly.
		cs.moveToPosition(pos);
		  
         // 循环调转到下一个项目
         if (cs.moveToNext()) {
            
         }
         // 否则，调转到第一个项目
         else {
             cs.moveToFirst();
         }
      
         // 找到 imagesrc 列
         String body=cs.getString(0);
         
         String pingfen=cs.getString(2);
         
		cs.close();		
		map.put("id", cs.getPosition());
		map.put("imagesrc", body);
		map.put("pingfen", pingfen);
		return map;
		
		
	}
	   
	   public HashMap getPrevDesign(int pos)
	{
		  HashMap map=new HashMap();
		  
		SQLiteDatabase db=this.getWritableDatabase();
		Cursor cs=db.rawQuery("select imagesrc,_id,pingfen from designs order by _id desc", null);	
		
		
		// Wraps the other way: with pos 0, moveToPrevious fails and moveToLast selects the last
		// row.
		cs.moveToPosition(pos);
		  
	     // 循环调转到上一个项目
	     if (cs.moveToPrevious()) {
	        
	     }
	     // 否则，调转到最后一个项目
	     else {
	         cs.moveToLast();
	     }
	  
	     // 找到 imagesrc 列
	     String body=cs.getString(0);
	     
	     String pingfen=cs.getString(2);
	     
		cs.close();		
		map.put("id", cs.getPosition());
		map.put("imagesrc", body);
		map.put("pingfen", pingfen);
		return map;
		
		
	}
	   //////////////////////////////////////////////////
	  // 创建设置和签名设计表
	  //////////////////////////////////////////////////
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		
		
		db.execSQL("create table if not exists designs" +
		 		" (_id integer primary key autoincrement," +
		 		"username text," +
		 		"designtype text," +
		 		"imagesrc text," +
		 		"pingfen text)");
		
		db.execSQL("create table if not exists settings(_id integer primary key autoincrement,"+
		 		"welcome text);");
		Cursor cs=db.rawQuery("select * from settings;", null);
		 // Seeds the single settings row only when the table is empty, so an existing row is not
		 // duplicated.
		 if(cs.getCount()==0)
		 {
			 db.execSQL("insert into settings " +" (welcome) values ('1');");   
			 
		}
		cs.close();
		
		Cursor cs1=db.rawQuery("select * from designs;", null);
		
		 if(cs1.getCount()==0)
		
		 {
			 String pingfen=null;
			 String imagesrc=null;
			 // The seed image is written next to the database file, in the same artSign directory.
			 imagesrc= Environment.getExternalStorageDirectory()+"/artSign/show.png";
			 
			  try 
			  {
			   File file = new File(imagesrc);
			   try (InputStream is = context.getAssets().open("show.png");
			        FileOutputStream out = new FileOutputStream(file)) {
			   // Copies the asset in 20-byte chunks until read returns -1 at end of stream.
			   byte[] buf=new byte[20];
			   int len=0;
			   while((len=is.read(buf))!=-1)
			   {
			    out.write(buf,0,len);
			   }
			   out.flush();
			   }
			  } catch (IOException e) 
			  {
			   e.printStackTrace();
			  }
			  
			
			  
			  
			 try {
				// The pingfen text is stored URL-encoded in GB2312, so readers must decode it the
				// same way.
				pingfen=URLEncoder.encode("您的签名将会有我们权威的鉴定专家鉴定精美度，并和全国签名库联网比对其与其他签名的分数。", "gb2312");
			} 

			catch (UnsupportedEncodingException e) 

			{
				e.printStackTrace();
				
			}
			
			
			 // Inserts the seed row with username 'show' and designtype '0'.
			 db.execSQL("insert into designs " + " (username,designtype,imagesrc,pingfen) values ('show','0','" +imagesrc+"','" +pingfen+ "');"); 
		   
			 }
		 cs1.close();
		
		
 	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	 }
	
}
