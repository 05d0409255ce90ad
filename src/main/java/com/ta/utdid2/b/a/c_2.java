/*
 * Keeps key-value pairs both in private SharedPreferences and in a second store opened from a
 * directory under external storage, and reconciles the two. The constructor reads the storage
 * state, opens the second store when storage is mounted or read-only, and copies one side over the
 * other by their "t" timestamps, or "t2" in alternate mode. putString and remove stage edits on
 * lazily made editors for both sides, and commit persists them, stamping "t" in default mode.
 * getString prefers a non-empty internal value and otherwise falls back to the second store.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Iterator;
import java.util.Map.Entry;

public class c_2 {
	private SharedPreferences a_4 = null;
 
	private b a_5 = null;
	
	private b.a a_7 = null;
  
	private SharedPreferences.Editor a_6 = null;
	
	private Context mContext = null;
	
	private d a_8 = null;
	
	private String a = "";
	
	private String b = "";
	
	private boolean c = false;

	private boolean f_2 = false;

	/**
	 * Set true only when storage reads "mounted"; it gates creation of the external editor and is
	 * never updated after construction.
	 */
	private boolean e;
	/**
	 * Set true for "mounted" or "mounted_ro"; it decides whether the constructor tries to open the
	 * second store.
	 */
	private boolean d;

	
    public c_2(Context context, String dirName, String name, boolean deleteOnUninstall, boolean useAltTimestamp) {
		this.e = false;
		this.d = false;
		this.c = deleteOnUninstall;
		this.f_2 = useAltTimestamp;
        this.a = name;
        this.b = dirName;
        mContext = context;
		long internal_ts = 0;
		long external_ts = 0;
		
		if(mContext != null) {
			this.a_4 = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
			
			internal_ts = this.a_4.getLong("t", 0);  
		}
		
		String externalstate = null;
		try{
			externalstate = Environment.getExternalStorageState();	
		}catch(Exception e) {
			e.printStackTrace();
		}
		if(f.isEmpty(externalstate)) {
			this.e = false;
			this.d = false;
		} else if(externalstate.equals("mounted")) {
			this.e = true;
			this.d = true;
		} else if(externalstate.equals("mounted_ro")) {
			this.d = true;
			this.e = false;
		} else {
			this.e = false;
			this.d = false;
		}

		// Sync the internal and the external copy according to their stored timestamps
		if((this.d || this.e) && mContext != null && !f.isEmpty(dirName)) {
			a_8 = a(dirName);
			if(a_8 != null){
				try {
					this.a_5 = a_8.a(name, 0);
					external_ts = this.a_5.getLong("t", 0);
					// In default mode the side with the newer "t" wins, and on a tie internal
					// overwrites external; for example internal 5 against external 3 copies
					// internal to external, and the written side is then reopened so its field
					// reflects the copy.
					if(!useAltTimestamp){
	                	if (internal_ts > external_ts) {
	                			a(this.a_4, a_5);
	                    			
	                			a_5 = a_8.a(name, 0);
	                	} else if (internal_ts < external_ts) {
	                			a(a_5, this.a_4);
		            			this.a_4 = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	                	} else {
	                		if (internal_ts == external_ts) {
	                			a(this.a_4, a_5);
	                			
	                			a_5 = a_8.a(name, 0);
	                		}
	                	}
	                } else {
	                	// In alternate mode the smaller non-zero "t2" wins, and a zero side takes
	                	// the other's data; for example internal 100 against external 200 copies
	                	// internal to external, and both zero falls to the equality branch.
	                	internal_ts = this.a_4.getLong("t2", 0);
	                	external_ts = a_5.getLong("t2", 0);
	                    if(internal_ts < external_ts && internal_ts > 0){
	                			a(a_4, a_5);

	                			a_5 = a_8.a(name, 0);
	                    }else if(internal_ts > external_ts && external_ts > 0){
	                    			a(a_5, a_4);

	                    			a_4 = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);

	                    }else if(internal_ts==0 && external_ts>0){
	                    			a(a_5, a_4);

	                    			a_4 = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);

	                    }else if(external_ts==0 && internal_ts>0){
	                    			a(a_4, a_5);

	                    			a_5 = a_8.a(name, 0);

	                    }else if(internal_ts == external_ts){
	                    			a(a_4, a_5);

	                    			a_5 = a_8.a(name, 0);
	                    }
	                }
				}catch(Exception e) {
					
				}
			}
		}
        
		// The compared values are those read before any copy. In default mode, any difference or
		// two zeros stamps "t2" with the current time on both sides; in alternate mode only two
		// zeros do. Without a second store external_ts stays 0.
		if(internal_ts != external_ts || (internal_ts == 0 && external_ts == 0)){
		
				long v_alt = System.currentTimeMillis();
				
				if(!this.f_2 || (this.f_2 && internal_ts==0 && external_ts == 0) )
				{
					if(a_4 != null){
						SharedPreferences.Editor editor=a_4.edit();
						editor.putLong("t2", v_alt);
						editor.commit();
					}
					try{
						if(this.a_5 != null){
							b.a externalPrefsEditor = a_5.a();
							externalPrefsEditor.a("t2", v_alt);
							externalPrefsEditor.commit();
						}
					}catch(Exception e){
						
					}
				}
		
		}
    }

	/**
	 * Caches the opened store in a_8 as well as returning it; it is null only when no directory
	 * could be made.
	 */
	private d a(String dirName) {
		d store = null;
		File dir = a_4(dirName);
		if (dir != null) {
			store = new d(dir.getAbsolutePath());
			a_8 = store;
		}
		
		return store;
	}
	
	/**
	 * Builds external root plus separator plus the given path and creates missing directories; the
	 * File is returned even if mkdirs fails.
	 */
	private File a_4(String dirPath) {
		File dir = null;
		File datadir = Environment.getExternalStorageDirectory();
		if (datadir != null) {
			dir = new File(String.format("%s%s%s", datadir.getAbsolutePath(), File.separator, dirPath));
	    	if (!dir.exists()) {
	    		dir.mkdirs();
	    	}
		}
		
		return dir;
	}
	
    /**
     * Copies only String, Integer, Long, Float and Boolean values; entries of any other type are
     * skipped.
     */
    private void a(SharedPreferences sp, b b) 
    {
        if (sp == null || b == null){
			return;   	
        }
    	b.a e = b.a();
    	if(e == null){
    		return;
    	}
    	e.b();
    	Iterator<? extends Entry<String,?>> entryi = sp.getAll().entrySet().iterator();
    	Entry<String,?> ee;
    	String ek;
    	Object ev;
    	while(entryi.hasNext()) {
    		ee = entryi.next();
    		ek = ee.getKey();
    		ev = ee.getValue();
    		
    		if(ev instanceof String) {
    			e.a(ek, (String)ev);
    		} else if(ev instanceof Integer) {
    			e.a(ek, (Integer)ev);
    		} else if(ev instanceof Long) {
    			e.a(ek, (Long)ev);
    		} else if(ev instanceof Float) {
    			e.a(ek, (Float)ev);
    		} else  if(ev instanceof Boolean) {
    			e.a(ek, (Boolean)ev);
    		} 
    	}
    	e.commit();
    }
    
    /**
     * The target is cleared first, so keys missing from the source are removed; values of types
     * other than the five handled are dropped.
     */
    private void a(b b, SharedPreferences sp) 
    {
    	if(b==null || sp==null)
    		return;
		SharedPreferences.Editor se = sp.edit();
		if(se == null){
			return;
		}
		se.clear();
    	Iterator<? extends Entry<String,?>> entryi = b.getAll().entrySet().iterator();
    	Entry<String,?> ee;
    	String ek;
    	Object ev;
    	while(entryi.hasNext()) {
    		ee = entryi.next();
    		ek = ee.getKey();
    		ev = ee.getValue();
    		
    		if(ev instanceof String) {
    			se.putString(ek, (String)ev);
    		} else if(ev instanceof Integer) {
    			se.putInt(ek, (Integer)ev);
    		} else if(ev instanceof Long) {
    			se.putLong(ek, (Long)ev);
    		} else if(ev instanceof Float) {
    			se.putFloat(ek, (Float)ev);
    		} else  if(ev instanceof Boolean) {
    			se.putBoolean(ek, (Boolean)ev);
    		} 
    	}
    	se.commit();
    }
    
    /**
     * When the second store's check returns false, pending edits are committed; with no second
     * store it returns false and commits nothing.
     */
    private boolean b()
    {
    	if(a_5 != null ){
    		boolean ret = a_5.a_4();
    		if(!ret){
    			commit();
    		}
    		return ret;
    	}else
    		return false;
    	
    }
    
	/**
	 * The internal editor is made once; the external one only when storage was writable at
	 * construction and a second store is open. Calling b() here may commit edits already staged.
	 */
	private void b_4()
    {
    	if(a_6 == null && this.a_4 != null) {
    		a_6 = this.a_4.edit();
    	}
    	if(this.e && a_7 == null && this.a_5 != null)
    	{
    		a_7 = this.a_5.a();
    	}
    	b();
    }
    
    public void putString(String key, String val)
    {
    	// Empty keys and "t" are ignored, because "t" is the timestamp commit maintains; changes
    	// stay staged until commit.
    	if(!f.isEmpty(key) && !key.equals("t")){
    		b_4();
			if (a_6 != null) {
				a_6.putString(key, val);
			}
			if (a_7 != null) {
				a_7.a(key, val);
			}
    	}
    	
    }
    public void remove(String key)
    {
    	if(!f.isEmpty(key) && !key.equals("t")){
    		b_4();
			if (a_6 != null) {
				a_6.remove(key);
			}
			if (a_7 != null) {
				a_7.a(key);
			}
    	}
    	
    }
    
    /**
     * Returns true only when every existing editor commits; a missing editor counts as success.
     */
    public boolean commit()
    {
    	long ts = System.currentTimeMillis();
    	
    	boolean retInternal = true;    	
		if (a_6 != null) {
			if(!this.f_2 && a_4 != null){
				// Only default mode stamps "t" (here and on the external copy); alternate mode relies on "t2".
				a_6.putLong("t", ts);
			}
			if (!a_6.commit()) {
				retInternal = false;
			}
		}
		
		boolean retExternal = true;
		
		if(a_4 != null && mContext!= null) {
			a_4 = mContext.getSharedPreferences(a, Context.MODE_PRIVATE);			
		}
		
		String state = null;
		try{
			state = Environment.getExternalStorageState();
		}catch(Exception e) {
			e.printStackTrace();
		}
		if (!f.isEmpty(state)) {
			if (state.equals("mounted")) {
				// The first commit after storage becomes mounted with no open store opens it and
				// copies a whole side: internal to external by default, external to internal in
				// alternate mode.
				if(this.a_5 == null) {
					d store = a(b);
					
					if(store != null) {
						this.a_5 = store.a(a, 0);
						if(!this.f_2){
							a(this.a_4, a_5);
						} else {
							a(a_5, a_4);
						}
						this.a_7 = this.a_5.a();
					}
				} else {			
					if (a_7 != null) {
						if(!this.f_2){
							a_7.a("t", ts);
						}
						if(!a_7.commit()) {
							retExternal = false;
						}
					}
				}
			} 

			// The store is reopened after writing so a_5 reads the committed data; read-only
			// storage reopens only an already open store.
			if (state.equals("mounted") || (state.equals("mounted_ro") && this.a_5 != null)) {
				try {
					if(this.a_8 != null) {
						this.a_5 = this.a_8.a(a, 0);
					}
				} catch (Exception e) {
				}
			}
		}
    	return retInternal && retExternal;
    }
    
    /**
     * A missing key and an empty value both yield "", and an empty internal value falls through to
     * the second store.
     */
    public String getString(String key) {
    	b();
		String ret = null;
		if(a_4 != null) {
			ret = a_4.getString(key, "");
	        if(!f.isEmpty(ret))
				return ret;
		}

		if(this.a_5 != null){
			return a_5.getString(key, "");
		} else {
			return "";	
		}
    	
	}
}
