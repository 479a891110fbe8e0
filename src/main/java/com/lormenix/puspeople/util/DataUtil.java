/*
 * Gathers static helpers shared by the app's screens: form checks that show a PopUpIKnow message
 * and return true when input is bad, rounding and dp-to-pixel conversion, unwrapping of the
 * server's JSON envelope, dictionary lookups that turn a parent name or code into an array of
 * child names, and a date picker that writes its choice into a TextView. The class also holds
 * shared static values such as push identifiers, version update fields, a storage path,
 * notice-kind and certification codes, and date formatters. None of the methods writes these
 * static fields.
 */
package com.lormenix.puspeople.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.View.PopUpIKnow;
import com.lormenix.puspeople.model.Dao.DictionaryAddrDao;
import com.lormenix.puspeople.model.Dao.DictionaryDao;
import com.lormenix.puspeople.model.bean.Json.Data;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DataUtil {
	/**
	 * Push identifiers kept as mutable statics; they stay null until some caller assigns them, and
	 * no method here reads them.
	 */
	public static String PUSH_APP_ID;
	public static String PUSH_USER_ID;
	public static String PUSH_CHANNEL_ID;
	public static String downloadUrl = null;
	public static String newVersionName = null;
	public static String newVersionMessage = null;
	/**
	 * Built once at class load from the external storage root, ending in a slash so file names can
	 * be appended directly.
	 */
	public static String sdpath = Environment.getExternalStorageDirectory()
			+ "/" + "pus_people/";

	/**
	 * Same text as the noticeKind query parameter in NetUtil's notice URLs.
	 */
	public static String POLICE_NOTICE_KINDE = "noticeKind";

	public static final int POLICE_NOTICE_KINDE_FIRSTPAGE = 2070000;

	public static final int POLICE_NOTICE_KINDE_ANTI_SPOOFING = 2070100;
	public static final int POLICE_NOTICE_KINDE_ANTI_THEFT = 2070200;
	public static final int POLICE_NOTICE_KINDE_DRUG_CONTROL = 2070300;
	public static final int POLICE_NOTICE_KINDE_ANTI_HERESY = 2070400;
	public static final int POLICE_NOTICE_KINDE_FIRE_SAFETY = 2070500;
	public static final int POLICE_NOTICE_KINDE_ENTER_LEAVE_COUNTRY = 2070600;
	public static final int POLICE_NOTICE_KINDE_OTHER = 2070700;


	public static final int CERTIFICATION_PASS = 101;
	public static final int CERTIFICATION_FAILE = 102;
	public static final int CERTIFICATION_NEVER = 103;
	public static final int CERTIFICATION_CHECK = 104;


	/**
	 * list转String工具类
	 * 
	 * @param list
	 * @return
	 */
	public static String list2String(List<String> list) {

		// Joins with commas, e.g. [a, b, c] gives "a,b,c"; an empty list gives an empty string,
		// and a null list or null element throws NullPointerException. The comma is skipped while
		// res is still empty, so a leading empty element vanishes: ["", b] gives "b".
		String res = "";
		if (!list.isEmpty()) {
			for (Object temp : list) {
				if (res.length() == 0) {
					res += (temp.toString());
				} else {
					res += (",");
					res += (temp.toString());
				}
			}
		}
		return res;

	}

	public static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

	public static final DateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Matches the compact year-month-day text that showDatePicker writes into its view.
	 */
	public static final DateFormat NEW_DATE_FORMAT = new SimpleDateFormat(
			"yyyyMMdd");
	
	public static final DateFormat DAY_FORMAT = new SimpleDateFormat(
			"MM-dd");
	public static final DateFormat DATE_TIME_FORMAT2 = new SimpleDateFormat(
			"yyyy年MM月dd日");
	public static final void toast(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 校验电话号码 true:电话号码位数错误
	 * 
	 * @param context
	 * @param view
	 * @return
	 */
	public static final boolean checkTel(Context context, TextView view) {
		boolean result = false;
		// Only exactly 11 characters pass; spaces or a country prefix count toward the length.
		if (view.getText().toString().length() != 11) {
			PopUpIKnow.iniPopupWindowNoBack(context, "电话号码位数不正确，请填写11位电话号码");
			result = true;
		}
		return result;
	}

	/**
	 * 校验电话号码 true:电话号码位数错误
	 * 
	 * @param context
	 * @param view
	 * @return
	 */
	public static final boolean checkTel(Context context, EditText view) {
		boolean result = false;
		// Unlike the TextView overload, lengths 11 to 13 pass, so a 13-character number with two
		// separators is accepted.
		if (view.getText().toString().length() < 11
				|| view.getText().toString().length() > 13) {
			PopUpIKnow.iniPopupWindowNoBack(context, "电话号码位数不正确，请填写11位电话号码");
			result = true;
		}
		return result;
	}

	/**
	 * 校验是否空 true：为空/null false:内容填写完整
	 * 
	 * @param context
	 * @param view
	 * @param content
	 * @return
	 */
	public static final boolean checkTextView(Context context, TextView view,
			String content) {
		boolean result = false;
		if (view.getText().toString() == null
				|| "".equals(view.getText().toString())) {
			// The message is the given field label followed by the incomplete-information text,
			// shown before returning true.
			PopUpIKnow.iniPopupWindowNoBack(context, content + "信息填写不完整");
			result = true;
		}
		return result;
	}

	/**
	 * 校验是否空 true：为空/null false:内容填写完整
	 * 
	 * @param context
	 * @param view
	 * @param content
	 * @return
	 */
	public static final boolean checkTextView(Context context, EditText view,
			String content) {
		boolean result = false;
		if (view.getText().toString() == null
				|| "".equals(view.getText().toString())) {
			PopUpIKnow.iniPopupWindowNoBack(context, content + "信息填写不完整");
			result = true;
		}
		return result;
	}

	/**
	 * 校验是否空 true：为空/null false:内容填写完整
	 * 
	 * @param context
	 * @param view
	 * @return
	 */
	public static final boolean checkTextView(Context context, TextView view) {
		// Silent variant: the same emptiness test with no popup; context is not used.
		boolean result = false;
		if (view.getText().toString() == null
				|| "".equals(view.getText().toString())) {
			result = true;
		}
		return result;
	}

	/**
	 * 校验是否空 true：为空/null false:内容填写完整
	 * 
	 * @param context
	 * @param view
	 * @return
	 */
	public static final boolean checkTextView(Context context, EditText view) {
		boolean result = false;
		if (view.getText().toString() == null
				|| "".equals(view.getText().toString())) {
			result = true;
		}
		return result;
	}

	/**
	 * 
	 * @Title: convert
	 * @Description: double保留2位小数
	 * @param value
	 * @return
	 */
	public static double convert(double value) {
		// Multiplying by 100 moves two decimals into the integer part before rounding: 3.14159
		// gives 314.159, rounds to 314, and dividing gives 3.14.
		long l1 = Math.round(value * 100); // 四舍五入
		double ret = ((double) l1 / 100);
		return ret;
	}

	/**
	 * 
	 * @Title: getVersion
	 * @Description: 获取版本号字符串
	 * @return String
	 */
	public static String getVersion(Context context) {
		String version = "版本号未知";
		try {
			// Reads the versionName of this app's own package; flag 0 asks for no extra package
			// details.
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;

	}

	/**
	 * @Title: bitmaptoString
	 * @Description: 将Bitmap类型转换为String类型
	 * @param bitmap
	 * @param bitmapQuality
	 * @return String
	 */
	public static String bitmaptoString(Bitmap bitmap, int bitmapQuality) {
		// 将Bitmap转换成字符串
		String string = null;
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores bitmapQuality here; Base64.DEFAULT output contains
		// line breaks.
		bitmap.compress(Bitmap.CompressFormat.PNG, bitmapQuality, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}

	/**
	 * 
	 * @Title: float2double
	 * @Description: 将double经float精度转换后返回
	 * @param double1
	 * @return double
	 */
	public static double float2double(double double1) {

		// Narrowing to float drops precision: 0.1 becomes 0.10000000149011612 once widened back to
		// double by the return.
		BigDecimal bb = new BigDecimal(double1);

		return bb.floatValue();
	}

	/**
	 * 
	 * @Title: getDataFromJSON
	 * @Description: 处理后台返回的json，成功时返回data，否则返回空串
	 * @param json
	 * @return String
	 */
	public static String getDataFromJSON(String json) {
		// The reply must map onto Data; an unsuccessful reply yields an empty string, so callers
		// cannot tell it from a successful one whose data is empty.
		Data data = JSON.parseObject(json, Data.class);

		if (data.isSuccess()) {

			return data.getData();
		}

		return "";

	}

	public static String[] getChooseList(Context context, String parent) {
		DictionaryDao dictionaryDao = DictionaryDao.getInstance(context);
		Log.e("DataUtil:", "要查找的name为" + parent);
		// The name is first mapped to its dictionary code, which then serves as the parent key for
		// the child lookup.
		parent = dictionaryDao.selectCodeByName(parent);
		Log.e("DataUtil:", "要查找的code为" + parent);
		List<String> list = dictionaryDao.selectNameByParent(parent);
		// The array is sized to the list, so no children gives an empty array.
		String[] item = list.toArray(new String[list.size()]);
		return item;
	}

	/**
	 * uri转换路径
	 * 
	 * @param context
	 * @param uri
	 * @return 路径
	 */
	public  static String uriToRealPath(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				null);

		try {
			// Reads only the first row; the MediaStore DATA column holds the file path.
			cursor.moveToFirst();

			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			String upload_file = cursor.getString(columnIndex); // 获取照片路径
			return upload_file;
		} finally {
			// Closing in finally releases the cursor even when the column lookup throws.
			cursor.close();
		}
	}

	/**
	 * 
	 * @Title: getChooseListByCode
	 * @Description: 通过code获取子数组
	 * @param context
	 * @param parent
	 * @return String[]
	 */
	public static String[] getChooseListByCode(Context context, String parent) {
		DictionaryDao dictionaryDao = DictionaryDao.getInstance(context);
		Log.e("DataUtil:", "要查找的code为" + parent);
		// Takes the code directly, skipping the name-to-code step of getChooseList.
		List<String> list = dictionaryDao.selectNameByParent(parent);
		String[] item = list.toArray(new String[list.size()]);
		return item;
	}

	public static String[] getChooseAddrList(Context context, String parent) {
		DictionaryAddrDao dictionaryAddrDao = DictionaryAddrDao
				.getInstance(context);
		Log.e("DataUtil:", "要查找的name为" + parent);
		// Same two-step lookup as getChooseList, but against the address dictionary.
		parent = dictionaryAddrDao.selectCodeByName(parent);
		Log.e("DataUtil:", "要查找的code为" + parent);
		List<String> list = dictionaryAddrDao.selectNameByParent(parent);
		String[] item = list.toArray(new String[list.size()]);
		return item;
	}

	/**
	 * 
	 * @Title: showDatePicker
	 * @Description: 显示日期picker
	 * @param context
	 * @param viewTxt
	 * @return String
	 */
	public static String showDatePicker(final Context context,
			final View viewTxt) {
		final String[] timeStr = new String[1];
		// The dialog opens on the current day; getYear counts from 1900 and getMonth is
		// zero-based, which matches the dialog's month argument.
		Date date = new Date(System.currentTimeMillis());
		DatePickerDialog datePickerDialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {

						String month = "" + (monthOfYear + 1);
						String day = "" + dayOfMonth;
						// monthOfYear is zero-based, so 1 is added; single-digit values get a
						// leading zero: monthOfYear 2 and dayOfMonth 5 give month "03" and day
						// "05".
						if ((monthOfYear + 1) / 10 == 0) {
							month = "0" + (monthOfYear + 1);
						}
						if ((dayOfMonth) / 10 == 0) {
							day = "0" + (dayOfMonth);
						}
						// The shown text has no separators, while timeStr keeps the unpadded
						// dashed form, e.g. month 3 and day 5 as "3-5" after the year.
						String str1 = String.format("%s%s%s", year, month, day);
						timeStr[0] = String.format("%s-%s-%s", year,
								monthOfYear + 1, dayOfMonth);
						((TextView) viewTxt).setText(str1);// 设置时间
					}
				}, (date.getYear() + 1900), date.getMonth(), date.getDate());
		datePickerDialog.show();

		return timeStr[0];

	}

	/**
	 * 
	 * @Title: dp2px
	 * @Description: dp转px
	 * @param context
	 * @param dpValue
	 * @return int
	 */
	public static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5, plus
		// 0.5 is 5.0, so 5 px instead of 4.
		return (int) (dpValue * scale + 0.5f);
	}

}
