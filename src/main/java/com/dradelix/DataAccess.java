package com.dradelix;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/* 
 * DataAccess dradelix.mp3 isimli dradelix dosyasina erismektedir.
 * Oncelikle dosya /data/data/<proje>/databases dizinine kopyalanir.
 * Verilen kelimeye gore sozlukte arama yapar.
 * * ile verilen kelimeyi arar.
 * 
 */
public class DataAccess extends SQLiteOpenHelper{
 
    //The Android's default system path of your application database.
    private static String DB_PATH = "/data/data/com.dradelix/databases/";
    private static String DB_NAME = "dradelix.mp3";
    private static String CSV_NAME="sozutf.mp3";
    private SQLiteDatabase myDataBase; 
    private final Context myContext;
    
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DataAccess(Context context) {
    	    super(context, DB_NAME, null, 1);
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.myContext = context;
    }	
 
  /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException{
 
    	boolean dbExist = checkDataBase();
 
    	if(dbExist){
    		//do nothing - database already exist
    	}else{
 
    		//By calling this method and empty database will be created into the default system path
               //of your application so we are gonna be able to overwrite that database with our database.
        	this.getWritableDatabase();
        	
        	// A failed copy is passed on to the caller.
        	copyDataBase();
        	
    	}
 
    }
 
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
 
    	SQLiteDatabase checkDB = null;
 
    	try{
    		String myPath = DB_PATH + DB_NAME;
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
 
    		// The asset counts as installed only if it holds a table named dradelix; an empty file
    		// created by the helper reports zero and triggers a fresh copy.
    		long r = DatabaseUtils.longForQuery(checkDB, "SELECT count() FROM sqlite_master WHERE type='table' AND name='dradelix'", null);
    		
    		if(r==0){
    			checkDB.close();
    			checkDB=null;
    		}
    		
    	}catch(SQLiteException e){
    		//database doesn't exist yet.
    		Log.e("", e.getLocalizedMessage()+e.getMessage()+e.getCause()+ Arrays.toString( e.getStackTrace() ));
    	}
 
    	// Closed and nulled when the table is missing, so the check reports false.
    	if(checkDB != null){
 
    		checkDB.close();
 
    	}
 
    	return checkDB != null ? true : false;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException{
 
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DB_NAME);
 
    	// Path to the just created empty db
    	String outFileName = DB_PATH + DB_NAME;
 
    	//Open the empty db as the output stream
    	File f = new File(outFileName);
    	
    	OutputStream myOutput = new FileOutputStream(f);
 
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// read returns -1 at end of stream; a read of 0 would also end the loop.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
 
    }
  
    /**
     * Loads rows from the semicolon-separated asset into dradelix, numbering _id from 1 in file
     * order; myDataBase must already be open.
     */
    private void importDatabase() throws IOException {
    	InputStream myInput = myContext.getAssets().open(CSV_NAME);
    		BufferedReader reader = new BufferedReader(new InputStreamReader(myInput));
    		String line = null;

    		int i = 1;
    		myDataBase.beginTransaction();
    		
    		String sqlValues = "insert into dradelix (_id,a,b) values (?,?,?)";

    		SQLiteStatement insert = myDataBase.compileStatement(sqlValues);
    		StringTokenizer st;
    		
    		while ((line = reader.readLine()) != null) {
    			//use tokenizer for more fields in your *.csv-File
    			st = new StringTokenizer(line,";");
    			String a=null, b=null;
    			// A line is skipped when either of its first two fields is missing or empty; any
    			// further fields are ignored.
    			if(st.hasMoreTokens())
    			{
    				a=st.nextToken();
    				if(a==null || a.length()==0 || a.equals(""))
    					continue;
    			}
    			if(st.hasMoreTokens()){
    				b=st.nextToken();
    				if(b==null || b.length()==0 || b.equals(""))
    					continue;
    			}
    			// Covers a line with only one field, where b was never assigned.
    			if(a==null || b==null)
    				continue;
    			
    			insert.bindLong(1, i);
    			insert.bindString(2, a);
    			insert.bindString(3, b);
    			insert.executeInsert();
    			
    			// Prints progress every 500 inserted rows, e.g. at 500, 1000, 1500.
    			if(i%500==0)
    			{
    				System.out.println(i);
    			}
    			i++;
    		}

    		// All inserts commit together; an exception before this point leaves the transaction
    		// open and nothing committed.
    		myDataBase.setTransactionSuccessful();
    		myDataBase.endTransaction();		
    	}
 
    public void openDataBase() throws SQLException{
 
    	//Open the database
        String myPath = DB_PATH + DB_NAME;
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    	// Turkish collation is set so that sorting follows Turkish letter order.
    	myDataBase.setLocale(new Locale("tr","TR"));
    }
    
    /**
     * Reports whether openDataBase has run and close has not run since.
     */
    public boolean isOpen() {
    	if(myDataBase!=null)
    		return true;
    	else
    		return false;
    }
    
    @Override
	public synchronized void close() {
 
    	    if(myDataBase != null)
    		    myDataBase.close();
    	    myDataBase = null;
    	    super.close();
	}
 
	@Override
	public void onCreate(SQLiteDatabase db) {}
 
        @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
        
        /**
         * Prefix search: "KI" becomes GLOB 'KI*', which is case-sensitive, so callers pass
         * upper-cased input. Returns null when nothing matches or the database is not open.
         */
        public List<DicItem> getWordsLike(String queryWord,int number){
               
        	// number is concatenated into the SQL text; only queryWord is bound as a parameter.
        	String query = "select * from dradelix where a GLOB ? order by a limit "+Integer.toString(number);
                        
            Cursor c;
            List<DicItem> wordArray = null;
            
            if (myDataBase!=null) {
            	c = myDataBase.rawQuery(query, new String[]{queryWord+"*"});
            	// An empty result returns null rather than an empty list.
            	if(c!=null && !c.moveToFirst()) {
            		c.close();
            		return wordArray;
            	}
            	wordArray = new ArrayList<DicItem>();
            	while (! c.isAfterLast()) {
            		DicItem item = new DicItem(c.getInt(0),c.getString(1),c.getString(2));
            		wordArray.add(item);
            		c.moveToNext();
            	}
            	c.close();
            }
           
            return wordArray;
        }
        
        /**
         * Exact match on column a, at most one row; returns the b column or null.
         */
        public String getMeaning(String queryWord){
            
        	Cursor c=myDataBase.query("dradelix", new String[]{"a","b"},"a = ?", new String[]{String.valueOf(queryWord)}, null, null, null,"1");
            String retAnswer = null;
            if (c.getCount()>0) {            	
                    c.moveToFirst();
                    retAnswer=c.getString(1);
            }
            c.close();
           
            return retAnswer;
        }
 
}
