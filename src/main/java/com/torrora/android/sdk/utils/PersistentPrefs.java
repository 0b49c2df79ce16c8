/*
 * Stores key-value settings in two places: the app's private SharedPreferences and a JSON file,
 * info.qg, on external storage. That file is shared between packages when
 * QuickGameSDKImpl.isUseSharePath is set and is per package otherwise. The file's root object
 * holds one sub-object per prefs name. The constructor compares "update_time" stamps to decide
 * which copy reads come from. beginEdit must be called before any put, remove or saveAll, because
 * they all write through the editor it creates.
 */
package com.torrora.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.utils.log.QGLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为了解决跨包信息共享问题
 * 通过SD卡共享存储配置文件
 */

public class PersistentPrefs {
	//如果true就返回本地SP，如果false就返回外部存储json
	boolean useLocalPrefs = true;
	SharedPreferences prefs;
	/**
	 * Stays null until beginEdit assigns it.
	 */
	SharedPreferences.Editor editor;
	Context context;
	String prefsName;
	/**
	 * prefsJson is stored inside fileJson under prefsName, so edits to it are written out when
	 * saveAll serializes fileJson.
	 */
	JSONObject fileJson;
	JSONObject prefsJson;

	/**
	 * Set only in the constructor; while it is false, fileJson and prefsJson stay null and every
	 * JSON branch is skipped.
	 */
	boolean externalMounted;

	public PersistentPrefs(Context ctx, String name){
		context = ctx;
		prefsName = name;
		prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Stays 0 if this prefs file has never been saved.
		long updateTime = prefs.getLong("update_time", 0L);

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			externalMounted = true;
			fileJson = loadJsonFile();

			//如果文件中有对应的对象，就用文件中的，否则新建一个
			if(fileJson.has(name)){
				try{
					prefsJson = fileJson.getJSONObject(name);
					//如果文件的时间比本地结果更新，那么就使用文件中的数据
					if(prefsJson.has("update_time") && prefsJson.getLong("update_time") > updateTime){
						useLocalPrefs = false;
					}
				}catch (JSONException e) {
					// An entry that is not a JSON object is replaced with an empty one, so later
					// writes have a target.
					prefsJson = new JSONObject();
					try {
						fileJson.put(name, prefsJson);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}else{
				prefsJson = new JSONObject();
				try {
					fileJson.put(name, prefsJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void beginEdit(){
		editor = prefs.edit();
	}


	/**
	 * Returns an empty object when the file is absent, empty, unreadable or not valid JSON, and
	 * null only when storage is not mounted; it creates the directory as a side effect.
	 */
	public JSONObject loadJsonFile(){
		if(!externalMounted){
			return null;
		}
		String provider = QuickGameSDKImpl.isUseSharePath ? "com.torrora.sharepath" : context.getPackageName();
		String final_path = "quickgame/linfo/" + provider; //中间目录
		Log.d("QGSp","final_path="+final_path);
		File dir = new File(Environment.getExternalStorageDirectory(), final_path);
		File file;
		if(!dir.exists()){
			Log.d("QGSp","dir not exists,start mkdirs.");
			dir.mkdirs();
		}
		file = new File(dir,"info.qg");
		if(file.exists() && file.length() != 0){
			try(FileInputStream fl = new FileInputStream(file)){
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buff = new byte[1024];
				int len = 0;
				while((len = fl.read(buff)) != -1){
					bytes.write(buff,0,len);
				}
				// The bytes are decoded with the platform default charset.
				return new JSONObject(bytes.toString());
			}catch (Exception e){
				e.printStackTrace();
				return new JSONObject();
			}
		}else{
			return new JSONObject();
		}
	}


	public void putString(String key, String value){
		Log.d("QGSp","putString -- key:"+key);
		editor.putString(key, value);
		if(!externalMounted){
			return;
		}
		prefsJson.remove(key); //先删掉再写
		try {
			prefsJson.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getString(String key, String value){
		Log.d("QGSp","putString -- key:"+key +",value:"+value);
		// Reads come from SharedPreferences unless the file was newer at construction; if so, the
		// JSON value is used when present and local prefs are the fallback.
		if(useLocalPrefs){
			return prefs.getString(key, value);
		}
		if(!externalMounted){
			return value;
		}
		if(prefsJson.has(key)){
			try {
				return prefsJson.getString(key);
			} catch (JSONException e) {
				QGLog.LogException(e);
				return value;
			}
		}
		return prefs.getString(key, value);
	}


	public void putLong(String key, long value){
		editor.putLong(key, value);
		if(!externalMounted){
			return;
		}
		prefsJson.remove(key);

		try {
			prefsJson.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void remove(String key){
		editor.remove(key);
		if(!externalMounted){
			return;
		}
		if(prefsJson.has(key)){
			prefsJson.remove(key);
		}
	}


	public void saveAll(){
		// The stamp is written through putLong so both copies carry the same time, which the next
		// constructor compares.
		putLong("update_time", System.currentTimeMillis());
		editor.commit();
		if(!externalMounted){
			return;
		}
		//如果JSONObject里面没有数据就不更新，否则覆盖以前的文件
		if (prefsJson.length() == 0){
			return;
		}

		String provider = QuickGameSDKImpl.isUseSharePath ? "com.torrora.sharepath" : context.getPackageName();
		String final_path = "quickgame/linfo/" + provider; //中间目录
		Log.d("QGSp","final_path="+final_path);
		File dir = new File(Environment.getExternalStorageDirectory(), final_path);
		if(!dir.exists()){
			dir.mkdirs();
		}
		File file = new File(dir,"info.qg");
		try(FileOutputStream fos = new FileOutputStream(file)){
			// The file is overwritten with fileJson as it was loaded at construction plus this
			// instance's edits, so other names' entries survive only as they were when loaded.
			fos.write(fileJson.toString().getBytes());
			fos.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
