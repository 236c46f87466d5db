/*
 * Charges the user for a sign image and starts its generation. Points are kept in the private
 * preferences file local_p under key point. A settings flag makes the first use free, and each
 * later use costs costPerUse against coins plus points. Generation draws random score values, maps
 * the two index strings to request codes and starts a SignSaveThread. The context must be a
 * MainActivity, since it is cast to one for dialogs and coin refresh.
 */
package com.dratelix.points;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dratelix.art.InsufficientCoinsDialog;
import com.dratelix.db.SignDbHelper;
import com.gf.artsign.MainActivity;

import java.io.File;

public final class PointController { 
	public Handler handler = null;
	public SignDbHelper database=null;
	Context context;
	
	ImageFetcher imageFetcher;
	File outputFile = null;
	String imagePath = null;
	public int coins = 0;
	public int points = 0;
	boolean ready = true;
	int score, percentageResult;
	String signText;
	String typeCode = null, styleCode = null;
	private SharedPreferences prefs = null;  
	private SharedPreferences.Editor prefsEditor = null;
	private static int costPerUse=20; 
	public PointController(Context context) {
		imageFetcher = new ImageFetcher();
		this.context = context;
		database=new SignDbHelper(context);
		handler = new ResultHandler(this);
		prefs = this.context.getSharedPreferences("local_p", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// On a fresh install the starting value 0 is written so the key exists; otherwise the
		// stored value is read back.
		if(!prefs.contains("point"))
			this.savePoints();
		else
			this.loadPoints();
	}
	/**
	 * 获取图片
	 */
	private File startGeneration(String text, String styleIndex, String randIndex)
	{
		 ((Activity) (this.context)).showDialog(2);		 
		 score = randomFrom90To99();
		 percentageResult = randomFrom80To99();
		
		 // A non-numeric index string makes Integer.valueOf throw NumberFormatException, and an
		 // out-of-range number falls back to the first code.
		 switch(Integer.valueOf(styleIndex)){
	 		case 0:typeCode="HT";break;
	 		case 1:typeCode="MT";break;
	 		case 2:typeCode="YS";break;
	 		case 3:typeCode="LB";break;
	 		case 4:typeCode="NS";break;
	 		case 5:typeCode="NG";break;
	 		case 6:typeCode="FT";break;
	 		default:typeCode="HT";break;
	 	}
	 	switch(Integer.valueOf(randIndex)){
	 		case 0:styleCode="gudian20120530";break;
	 		case 1:styleCode="aiqing20120530";break;
	 		case 2:styleCode="dongman20120530";break;
	 		case 3:styleCode="feizhuliu20120530";break;
	 		case 4:styleCode="siji20120530";break;
	 		default:styleCode="gudian20120530";break;
	 	}
		
		new SignSaveThread(this, text, styleIndex).start(); 
		return outputFile;
	}
	// random value from 90 to 99
	static int randomFrom90To99(){
		return (int) (10.0 * Math.random()) + 90;
	}
	// random value from 80 to 99
	static int randomFrom80To99(){
		// Picks tens digit 8 or 9 with even odds, then adds 0–9: for example 9*10+4 = 94.
		return ((int) (2.0 * Math.random()) + 1 == 1 ? 8 : 9) * 10 + (int) (10.0 * Math.random());
	}
	public final int getTotalCoins(){
		 ((MainActivity) this.context).updateCoins();
		 return this.coins + this.points;
	 }
	
	/**
	 * 生成图片
	 */
	public final File tryGenerate(String text, String styleIndex, String randIndex){
		File imageFile=null;
		// A welcome setting of 1 marks first use. It is switched to 2, and the image is generated
		// without any charge.
		if(this.database.getSetting("welcome").equals("1")){
			// first use costs nothing
			String sql = "update   settings set " + "welcome" + "='" + "2" + "';";
			this.database.getWritableDatabase().execSQL(sql);
			Log.d("更新设置数据库操作", "");
			imageFile = startGeneration(text, styleIndex, randIndex);
			this.getTotalCoins();
			System.out.println(coins);
		}else{
			this.getTotalCoins();
			if(this.coins + this.points >= costPerUse){
				MainActivity activity = (MainActivity) this.context;
				// Local points are spent first. With 15 points and a cost of 20, points end at 0
				// and a shortfall of 5 is passed to the SDK call.
				activity.pointController.points -= costPerUse;
				int shortfall;
				if(activity.pointController.points < 0){
					shortfall = -activity.pointController.points;
					activity.pointController.points = 0;
				}else{
					shortfall = 0;
				}
				activity.pointController.savePoints();
				// the part not covered by local points is passed to the SDK
				com.emar.escore.sdk.b.a(activity, activity).a(shortfall);
				Toast.makeText(this.context, "消费成功，您剩余" + this.getTotalCoins() + "个金币", Toast.LENGTH_LONG).show();
				
				imageFile = startGeneration(text, styleIndex, randIndex); 
				this.getTotalCoins();
			}else{
				// When coins plus points are below costPerUse, nothing is generated and null is
				// returned.
				InsufficientCoinsDialog dialog = new InsufficientCoinsDialog(((MainActivity) this.context));
		 		dialog.setCancelable(true);
		 		dialog.show();
			}
		}
		return imageFile;
	}
	public final void openPointsWall(){
		com.emar.escore.sdk.b.a(((MainActivity) this.context),((MainActivity) this.context));
		com.emar.escore.sdk.b.a(((MainActivity) this.context));
	}
	public final void savePoints(){
		this.prefsEditor.putInt("point", this.points).commit();
	}
	public final int loadPoints(){
		this.points = this.prefs.getInt("point", 0);
		return this.points;
	}
}
