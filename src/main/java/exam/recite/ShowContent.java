/*
 * Shows one article picked by the static SkillID. onCreate reads the article's subject, title and
 * text from the Skill table. It then scans the other articles of the same subject to find the
 * previous and next ones, and shows an image from ReadFile when there is one. Callers set
 * ShowContent.SkillID before starting this activity, and the previous/next buttons do the same
 * with PreID or NextID before starting a new ShowContent. The bitmap bmp, the scale factors and
 * the display size are shared between onCreate and SetImageSize, which rescales the original
 * bitmap on every call.
 */
package exam.recite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.guohead.sdk.GHView;

public class ShowContent extends Activity {
	/**
	 * Static so another activity can set the article id before starting this one; it is read in
	 * onCreate and again in both favourite handlers.
	 */
	public static int SkillID=-1;//传入参数
	String title = "";//标题
	ImageView img = null;
	Bitmap bmp = null;
	ZoomControls zoom=null;
	TextView lblContent=null;
	/**
	 * Current zoom factors applied to the original bmp; SetImageSize keeps the two equal and
	 * clamps them to 0.2 through 3.
	 */
	float scaleWidth=1;// 缩放比例
	float scaleHeight=1;
	/**
	 * Both stay -1 when there is no neighbouring article, and the previous/next buttons test for
	 * -1 to show a toast instead of navigating.
	 */
	int PreID=-1;//上一篇Skillid
	int NextID=-1;//下一篇SkillID
	/**
	 * Defaults only; onCreate overwrites both with the real display size in pixels before any
	 * layout or scaling uses them.
	 */
	int displayWidth=480;//屏幕宽度
	int displayHeight=800;//屏幕高度

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	displayWidth=dm.widthPixels;
    	displayHeight=dm.heightPixels;
    	// Width smaller than height selects showcontent, otherwise showcontent2; both layouts must
    	// contain every view id looked up below.
    	if (displayWidth < displayHeight) {   
    		setContentView(R.layout.showcontent);		
		} else {
			setContentView(R.layout.showcontent2);
		}
		lblContent=(TextView)findViewById(R.id.lblContent);
		TextView lblTitle=(TextView)findViewById(R.id.lblTiTle);
		img= (ImageView) findViewById(R.id.img);
		ImageView imgPre=(ImageView)findViewById(R.id.imgPre);
		ImageView imgNext=(ImageView)findViewById(R.id.imgNext);
		zoom=(ZoomControls)findViewById(R.id.zoomControls1);
		zoom.setIsZoomInEnabled(true);
		zoom.setIsZoomOutEnabled(true);
		zoom.setZoomSpeed(100);
		// The zoom controls stay hidden unless an image is found further down.
		zoom.hide();
													
		try
        {
            String sql="select SubjectID,Title,Content from Skill where SkillID="+SkillID;
            SQLiteDatabase db=DBHelper.helper.getReadableDatabase();
            Cursor result=db.rawQuery(sql,null);
			// If no row has this SkillID, the getInt call below throws and the catch shows the
			// error toast and text.
			result.moveToFirst();

			int SubjectID=result.getInt(0);
            title=result.getString(1);
            String content=result.getString(2);
            // The neighbours come from this descending list; for example, with ids 9, 7, 5 and
            // SkillID 7, PreID becomes 9 (the row before) and NextID becomes 5 (the row after).
            sql="select SkillID from Skill where SubjectID="+SubjectID+" order by skillid desc";
            Cursor result2=db.rawQuery(sql,null);
            // firstID 0 means no earlier row has been seen yet, so the first row of the list gets
            // no previous link.
            int firstID=0;
            while(result2.moveToNext())
            {
            	int id=result2.getInt(0);
            	if(id==SkillID)
            	{
            		if(firstID!=0){PreID=firstID;imgPre.setImageDrawable(getResources().getDrawable(R.drawable.icon_previous1));}
            		// Moving the same cursor forward reads the row right after the match; the loop
            		// then breaks, so this extra move does not skip anything.
            		if(result2.moveToNext()){NextID=result2.getInt(0);imgNext.setImageDrawable(getResources().getDrawable(R.drawable.icon_next1));}
            		
                	break;
            	}
            	firstID=id;            	
            }
 
            result.close();
            result2.close();
            db.close();
            
            // finish() does not end this method, so the title, content and image below are still
            // set on this closing activity.
            if(SubjectID==12)
            {
            	Intent intent=new Intent();
				intent.setClass(ShowContent.this, ShowUniversity.class);
				startActivity(intent);
				finish();
            }
            
            lblTitle.setText(title);
	    	lblContent.setText(content);
	    	// The image file name is the article id plus .db3; a null result leaves the image view
	    	// empty and the zoom controls hidden.
	    	bmp=ReadFile.ReadImage(SkillID+".db3",this);
	    	if(bmp!=null)
	    	{
	    		img.setImageBitmap(bmp);
		    	// A scale of 0 tells SetImageSize to compute the initial fit to the screen rather
		    	// than zoom.
		    	SetImageSize(0);
		    	zoom.show();
	    	}
	    	
        }catch(Exception e){Toast.makeText(this, "\u51fa\u9519\u4e86\uff01", Toast.LENGTH_SHORT).show();lblContent.setText("\u51fa\u9519\u4e86\uff01");}

        GHView ghView = (GHView)findViewById(R.id.mGHView_1);
		ghView.setAdUnitId(DBHelper.ArticlePageAD);
		ghView.startLoadAd();

		// This runs after the try/catch, so the stored font size is applied even when loading the
		// article failed.
		lblContent.setTextSize(DBHelper.helper.getFontSize());

    	//返回主页
        LinearLayout btnHome=(LinearLayout) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				ShowContent.this.finish();
			}        	
        });   
        
      //字体大小
        LinearLayout btnFont=(LinearLayout) findViewById(R.id.btnFont);
        btnFont.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {

				LayoutInflater factory=(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View dialog=factory.inflate(R.layout.fontdialog, null);

				AlertDialog.Builder builder=new AlertDialog.Builder(ShowContent.this);
				builder.setView(dialog);
				builder.setTitle("\u8bbe\u7f6e\u5b57\u4f53\u5927\u5c0f\uff1a");
				// Each button stores its size (20, 16 or 12) through DBHelper.helper so later
				// openings apply it in onCreate, and also resizes the current text at once.
				builder.setPositiveButton("\u5927\u5b57\u4f53", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						DBHelper.helper.setFontSize(20);
						lblContent.setTextSize(20);
					}
				});
				builder.setNeutralButton("\u4e2d\u5b57\u4f53", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface arg0, int arg1) {
						DBHelper.helper.setFontSize(16);
						lblContent.setTextSize(16);
					}
				});
				builder.setNegativeButton("\u5c0f\u5b57\u4f53", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						DBHelper.helper.setFontSize(12);
						lblContent.setTextSize(12);
					}
				}).show();								
			}        	
        });   
        
        //收藏
        LinearLayout btnFavor=(LinearLayout) findViewById(R.id.btnFavor);
        btnFavor.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				
            // Looks for an existing Favor row for this article; if the lookup throws, the error
            // toast shows and the dialog below still opens.
            try
            {
                SQLiteDatabase db=DBHelper.helper.getWritableDatabase();
	    		String sql="select * from Favor where SkillID="+SkillID;
	    		Cursor result=db.rawQuery(sql,null);

				int count=result.getCount();
				result.close();
				if(count>0)
				{
					Toast.makeText(ShowContent.this, "\u8be5\u6587\u7ae0\u5df2\u6536\u85cf\u8fc7\u4e86\uff01", Toast.LENGTH_SHORT).show();
					db.close();
					// This return skips the dialog.
					return;
				}
					
				db.close();
            }
            catch(Exception e){Toast.makeText(ShowContent.this, "\u6536\u85cf\u51fa\u9519\u4e86\uff01", Toast.LENGTH_SHORT).show();}
			
			LayoutInflater factory=(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View dialog=factory.inflate(R.layout.favordialog, null);
			EditText txtFavorTitle=(EditText)dialog.findViewById(R.id.txtFavorTitle);
			// Pre-fills the favourite name with the article title, which the user may edit before
			// confirming.
			txtFavorTitle.setText(title);
			
			AlertDialog.Builder builder=new AlertDialog.Builder(ShowContent.this);
			builder.setView(dialog);
			builder.setTitle("\u52a0\u5165\u6536\u85cf\uff1a");
			builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog2, int which){}
			});
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog2, int which){
					// Reads the possibly edited title from the inflated view; the title is passed
					// as a bound argument while SkillID is put into the SQL text.
					EditText txtTitle= (EditText) dialog.findViewById(R.id.txtFavorTitle);
					try
		            {
		                SQLiteDatabase db=DBHelper.helper.getWritableDatabase();
			    		String sql="insert into Favor (SkillID,Title) values ("+
			    				SkillID+",?)";
			    		db.execSQL(sql, new Object[]{txtTitle.getText().toString()});
			    		
			    		Toast.makeText(ShowContent.this, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();
		            }
		            catch(Exception e){Toast.makeText(ShowContent.this, "\u6536\u85cf\u51fa\u9519", Toast.LENGTH_SHORT).show();}
				    
				}
			}).create().show();
				
			}        	
        });  
        
        
        // Each zoom-in multiplies the current factor by 1.2 and each zoom-out by 0.8, so two
        // zoom-ins from 1.0 give 1.44.
        zoom.setOnZoomInClickListener(new View.OnClickListener(){
			public void onClick(View v) {				
				SetImageSize(1.2f);
			}        
        });
        
        zoom.setOnZoomOutClickListener(new View.OnClickListener(){
			public void onClick(View v) {				
				SetImageSize(0.8f);
			}        
        });
        
        //上一篇
        LinearLayout btnPre=(LinearLayout) findViewById(R.id.btnPre);
        btnPre.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				if(PreID==-1)
				{
					Toast.makeText(ShowContent.this, "\u5df2\u662f\u7b2c\u4e00\u7bc7\u4e86\uff01", Toast.LENGTH_SHORT).show();		
					return;
				}
				
				// The static id is set before the new ShowContent starts because its onCreate
				// reads it; finish closes this page so Back skips it.
				ShowContent.SkillID=PreID;
				Intent intent=new Intent();  
				intent.setClass(ShowContent.this, ShowContent.class);
				startActivity(intent);
				finish();
			}        	
        });
        //下一篇
        LinearLayout btnNext=(LinearLayout) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				if(NextID==-1)
				{
					Toast.makeText(ShowContent.this, "\u6700\u540e\u4e00\u7bc7\u4e86\uff01", Toast.LENGTH_SHORT).show();		
					return;
				}
				
				ShowContent.SkillID=NextID;
				Intent intent=new Intent();  
				intent.setClass(ShowContent.this, ShowContent.class);
				startActivity(intent);
				finish();
			}        	
        });            
    }
    
    //缩放图片
    public void SetImageSize(float scale) {
		// Needs bmp to be non-null; onCreate only shows the zoom controls after a bitmap has
		// loaded.
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();		

		// 计算缩放比例
		if (scale == 0) {// 第一次进入自适应屏幕
			// For screen widths 480–960 and images wider than 350 px, the image is fitted to the
			// screen width: a 400 px image on a 720 px screen gets 1.8. Otherwise only images
			// wider than the screen shrink, for example 1200 px on 1080 px gives 0.9.
			if (displayWidth >= 480 && displayWidth <= 960 && bmp.getWidth() > 350) {
				scaleWidth = (float) (displayWidth * 1.0 / bmpWidth);
			    scaleHeight = scaleWidth;
			} else {
				if (bmpWidth <= displayWidth) {
					scaleWidth = 1;
					scaleHeight = 1;
				} else {
					scaleWidth = (float) (displayWidth * 1.0 / bmpWidth);				
					scaleHeight = scaleWidth;
				}
			}
		} else {//缩放处理
			// Zoom steps build on the last factor, so they compound rather than restart from the
			// fitted value.
			scaleWidth = scaleWidth * scale;
			scaleHeight = scaleHeight * scale;
		}
		
		// Clamps the factor to 0.2 through 3, so 2.9 × 1.2 = 3.48 becomes 3 and further zoom-ins
		// have no effect.
		if(scaleWidth >= 3){
			scaleWidth = 3;
			scaleHeight = 3;
		}
		if(scaleWidth <= 0.2){
			scaleWidth = 0.2f;
			scaleHeight = 0.2f;
		}		

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// Scaling always starts from the original bmp rather than the last resized copy, so
		// repeated zooms do not resample an already scaled image; filtering smooths the result.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight,
				matrix, true); 
		img.setImageBitmap(resizeBmp);
	}
}
