/*
 * Shows the entries stored in one Skill row, chosen by ShowContent.SkillID, by turning each line
 * of its Content column into three TextViews appended to the linear layout. The font size read
 * from DBHelper at start sizes every view, so choosing a new size in the dialog saves it and
 * restarts this activity to rebuild the list. Other buttons close the screen or save the record to
 * Favor under an editable title, an ad view is started, and tapping a link line opens it in a
 * browser.
 */
package exam.recite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.guohead.sdk.GHView;

/**
 * title keeps the Skill row's Title so the favorite dialog can prefill it; linear receives one
 * group of views per content line.
 */
public class ShowUniversity extends Activity {
	LinearLayout linear;
	String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showuniversity);
		TextView lblTitle = (TextView) findViewById(R.id.lblTiTle);
		linear = (LinearLayout) findViewById(R.id.linear);

		// Read once here; every view built below uses it, so a later change only shows after the
		// activity is recreated.
		int fontSize = DBHelper.helper.getFontSize();

		try {
			String sql = "select SubjectID,Title,Content from Skill where SkillID="
					+ ShowContent.SkillID;
			SQLiteDatabase db = DBHelper.helper.getReadableDatabase();
			Cursor result = db.rawQuery(sql, null);
			// If no row matches, getString throws and the outer catch shows the error toast,
			// leaving the list empty.
			result.moveToFirst();
			title = result.getString(1);
			String content = result.getString(2);
			// The cursor and database are closed before the views are built, since only the two
			// strings are needed afterwards.
			result.close();
			db.close();
			lblTitle.setText(title);
			String[] arrLine = content.split("\n");
			for (int i = 0; i < arrLine.length; i++) {
				String[] info = arrLine[i].split(",");
				// A line with fewer than five fields throws inside this try; with four, the
				// heading and subtitle are already added and only the link is lost, and with fewer
				// than four nothing is added for that line.
				try {
					TextView textView = new TextView(this);
					textView.setText(info[0] + " - [" + info[3] + "]");
					// Headings are four points larger than body text, e.g. 20 at the middle size
					// 16.
					textView.setTextSize(fontSize + 4);
					textView.setTextColor(getResources().getColor(R.color.title));
					linear.addView(textView);

					TextView subtitleView = new TextView(this);
					subtitleView.setText(" 主管：" + info[1] + "  城市：" + info[2]);
					subtitleView.setTextSize(fontSize);
					linear.addView(subtitleView);

					TextView linkView = new TextView(this);
					linkView.setText(" 网址：" + info[4] + "\n");
					linkView.setTextSize(fontSize);
					linear.addView(linkView);
					// Only the link view gets the listener; LinkClick reads the URL back from this
					// exact text.
					linkView.setOnClickListener(new LinkClick());
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "出错了！", Toast.LENGTH_SHORT).show();
		}

		GHView ghView = (GHView) this.findViewById(R.id.mGHView_1);
		ghView.setAdUnitId(DBHelper.ArticlePageAD);
		ghView.startLoadAd();

		LinearLayout btnHome = (LinearLayout) findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowUniversity.this.finish();
			}
		});

		LinearLayout btnFont = (LinearLayout) findViewById(R.id.btnFont);
		btnFont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater.from(getApplicationContext());
				final View dialog = factory.inflate(R.layout.fontdialog, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(ShowUniversity.this);
				builder.setView(dialog);
				builder.setTitle("设置字体大小：");
				builder.setPositiveButton("大字体", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each size choice stores the size, starts a fresh ShowUniversity and
						// finishes this one, so onCreate reruns and rebuilds every view; SkillID
						// is read from ShowContent's static field, so the new instance shows the
						// same record.
						DBHelper.helper.setFontSize(20);
						Intent intent = new Intent();
						intent.setClass(ShowUniversity.this, ShowUniversity.class);
						startActivity(intent);
						finish();
					}
				});
				builder.setNeutralButton("中字体", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DBHelper.helper.setFontSize(16);
						Intent intent = new Intent();
						intent.setClass(ShowUniversity.this, ShowUniversity.class);
						startActivity(intent);
						finish();
					}
				});
				builder.setNegativeButton("小字体", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DBHelper.helper.setFontSize(12);
						Intent intent = new Intent();
						intent.setClass(ShowUniversity.this, ShowUniversity.class);
						startActivity(intent);
						finish();
					}
				}).show();
			}
		});

		LinearLayout btnFavor = (LinearLayout) findViewById(R.id.btnFavor);
		btnFavor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SQLiteDatabase db = DBHelper.helper.getWritableDatabase();
					// Any existing Favor row for this SkillID means the record is already saved,
					// so the toast is shown and the dialog never opens.
					String sql = "select * from Favor where SkillID=" + ShowContent.SkillID;
					Cursor result = db.rawQuery(sql, null);
					int count = result.getCount();
					result.close();
					if (count > 0) {
						Toast.makeText(ShowUniversity.this, "该文章已收藏过了！", Toast.LENGTH_SHORT).show();
						db.close();
						return;
					}
					db.close();
				} catch (Exception e) {
					Toast.makeText(ShowUniversity.this, "收藏出错了！", Toast.LENGTH_SHORT).show();
				}
				LayoutInflater factory = LayoutInflater.from(getApplicationContext());
				final View dialog = factory.inflate(R.layout.favordialog, null);
				EditText txtFavorTitle = (EditText) dialog.findViewById(R.id.txtFavorTitle);
				// The field starts with the Skill title but the user may edit it before saving.
				txtFavorTitle.setText(title);
				AlertDialog.Builder builder = new AlertDialog.Builder(ShowUniversity.this);
				builder.setView(dialog);
				builder.setTitle("加入收藏：");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog2, int which) {
						// The field is found through the inflated layout captured as final,
						// because the callback's own parameter is only the DialogInterface.
						EditText txtTitle = (EditText) dialog.findViewById(R.id.txtFavorTitle);
						try {
							SQLiteDatabase db = DBHelper.helper.getWritableDatabase();
							// the user-typed title is bound, not concatenated
							String sql = "insert into Favor (SkillID,Title) values ("
									+ ShowContent.SkillID + ",?)";
							db.execSQL(sql, new Object[] { txtTitle.getText().toString() });
							Toast.makeText(ShowUniversity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							Toast.makeText(ShowUniversity.this, "收藏出错", Toast.LENGTH_SHORT).show();
						}
					}
				}).create().show();
			}
		});
	}

	public class LinkClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			// strip the label prefix and trailing newline to get the bare URL
			String url = tv.getText().toString().replace(" 网址：", "").replace("\n", "");
			if (url.length() > 10) {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				Toast.makeText(ShowUniversity.this, "正在打开网页\n请稍候...", Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(ShowUniversity.this, "错误的网页地址！", Toast.LENGTH_SHORT).show();
		}
	}
}
