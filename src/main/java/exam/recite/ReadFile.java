/*
 * Reads asset files, undoes a byte reordering on them, and returns the bytes as a string or a
 * bitmap; ReadSkill uses Read to fill the Skill table from an index asset plus one content asset
 * per entry.
 */
package exam.recite;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ReadFile {
	
	public static String Read(String file,Context context){
		String text=null;		
		try{
			AssetManager am=context.getAssets();
			InputStream is=am.open(file);
			// The buffer is sized by available() and filled by a single read; any exception leaves
			// text null, so callers receive null rather than an error.
			byte[] buffer=new byte[is.available()];
			is.read(buffer);
			is.close();
			int len=buffer.length;
			// Swaps byte i with its mirror len-i-1 for even i in the first half: with len 6 it
			// swaps 0↔5 and 2↔3 and leaves 1 and 4 in place.
			for(int i=0;i<len/2;i++){
				if(i%2==0){
					byte temp=buffer[i];
					buffer[i]=buffer[len-i-1];
					buffer[len-i-1]=temp;
				}
			}
			text=new String(buffer);
		}catch(Exception ee){
			
		}
		return text;
	}
	
	public static boolean ReadSkill(Context context){
		try{
			String listdata=Read("2.db3",context);//读取资源的包名
			// Entries are split by ";" and then fields by ","; a null index makes split throw,
			// which ends in false.
			String packages[]=listdata.split(";");				
			SQLiteDatabase db=DBHelper.helper.getWritableDatabase();
			
			db.beginTransaction();	
			for(int i=0;i<packages.length;i++){
				String part[]=packages[i].split(",");

				// Each entry's content comes from its own asset, named after its id.
				String content=Read(part[0]+"o.db3",context);
				String sql="insert into Skill (SkillID,SubjectID,title,content) values (?,?,?,?)";
				db.execSQL(sql,new Object[]{part[0],part[1],part[2],content});
			}			
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return true;
		}catch(Exception ee){
			return false;
		}

	}
	
	public static Bitmap ReadImage(String file,Context context){
		Bitmap bmp=null;		
		try{
			AssetManager am=context.getAssets();
			InputStream is=am.open(file);
			byte[] buffer=new byte[is.available()];//计算这个流中数据的总大小
			is.read(buffer);
			is.close();
			int len=buffer.length;
			// Same mirror swap as in Read, applied before decoding; any exception returns null.
			for(int i=0;i<len/2;i++){
				if(i%2==0){
					byte temp=buffer[i];
					buffer[i]=buffer[len-i-1];
					buffer[len-i-1]=temp;
				}
			}

			bmp=BitmapFactory.decodeByteArray(buffer, 0, buffer.length);			
		}catch(Exception ee){
			
		}
		return bmp;
	}
}
