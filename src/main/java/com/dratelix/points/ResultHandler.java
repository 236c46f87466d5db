/*
 * Handles generation results by first dismissing progress dialog 2. For what 1, it passes the
 * bundled imagefilepath and the controller's signText to MainActivity and shows dialog 1. For what
 * 2, it shows a network error toast.
 */
package com.dratelix.points;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gf.artsign.MainActivity;

final class ResultHandler extends Handler {
	private PointController pc;
	ResultHandler(PointController pc){
		 this.pc = pc;
	 }
	 @Override
	 public final void handleMessage(Message msg) { 
	  	  ((MainActivity) this.pc.context).dismissDialog(2);
		  switch (msg.what) { 
			   case 1: // image ready
				   Bundle bundle = msg.getData();
				    this.pc.imagePath = bundle.getString("imagefilepath");
				    ((MainActivity) this.pc.context).setSignImage(pc.imagePath,pc.signText);
				    ((MainActivity) this.pc.context).showDialog(1);
				   break;
			   case 2: // network error
				   Toast.makeText(this.pc.context, "访问服务器出错，请检查网络", Toast.LENGTH_LONG).show();
				   break;
		   	}
		  super.handleMessage(msg);
	   	}
  	};
