/*
 * Paints ID-card images from a card-read result map and returns where they were saved. Each public
 * builder makes an 856×540 bitmap in its own background colour and writes labelled fields in black
 * 32-pixel text. It then hands the bitmap to save, which PNG-encodes it and writes it through
 * EfsDriversService.write under the app's private Trade folder and the given pageQid. Front and
 * back are built independently, so a caller may make either or both. A failed write gives null
 * instead of an exception, so callers must check the returned path.
 */
package com.quavotix.efs3.touch.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.quavotix.touch.lib.drivers.api.service.EfsDriversService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/***********************************************************************************
 * @说明：二代证图片工具，由读卡信息重新组建身份证正反面，保存至交易文件夹
 ***********************************************************************************/
public class DriversImageTools {

	private static final int WIDTH = 856;
	
	private static final int HEIGHT = 540;
	
	/**
	 * 组建身份证正面：头像、姓名、性别、民族、出生、住址、公民身份号码
	 * @return 图片路径，保存失败为null
	 */
	public static String buildIDCardFront(Context context, String pageQid, Map<String, Object> map){
		Bitmap card = newCard(Color.rgb(221, 238, 255));
		Canvas canvas = new Canvas(card);
		Paint paint = textPaint();
		// Keys are not checked: a missing key makes map.get return null, and string concatenation
		// then prints the word null on the card.
		canvas.drawText("姓名  " + map.get("DRIVERS_IDCARD_NAME"), 40, 80, paint);
		canvas.drawText("性别  " + map.get("DRIVERS_IDCARD_SEX") + "    民族  " + map.get("DRIVERS_IDCARD_NATION"), 40, 140, paint);
		canvas.drawText("出生  " + map.get("DRIVERS_IDCARD_BORTHDATE"), 40, 200, paint);
		String address = "住址  " + map.get("DRIVERS_IDCARD_ADDRESS");
		// Wraps the prefixed address every 18 characters, 40 pixels apart from y=260; for example,
		// 30 characters give rows at 260 and 300. Nothing limits the row count: past 108
		// characters a seventh row lands at y=500, below the ID number row at 480.
		for(int i = 0, y = 260; i < address.length(); i += 18, y += 40){
			canvas.drawText(address.substring(i, Math.min(address.length(), i + 18)), 40, y, paint);
		}
		canvas.drawText("公民身份号码  " + map.get("DRIVERS_IDCARD_ID"), 40, 480, paint);
		// The photo path comes from the same map. When decodeFile cannot decode that file it
		// returns null, and the card is saved without a photo.
		Bitmap head = BitmapFactory.decodeFile((String) map.get("DRIVERS_IDCARD_IMGFILEPATH"));
		if(head != null){
			// Scales the whole photo into a 196×240 box near the right edge, stretching it if its
			// aspect ratio differs.
			canvas.drawBitmap(head, null, new Rect(620, 60, 816, 300), null);
		}
		return save(context, pageQid, "/idF.png", card);
	}
	
	/**
	 * 组建身份证反面：签发机关、有效期限
	 * @return 图片路径，保存失败为null
	 */
	public static String buildIDCardBack(Context context, String pageQid, Map<String, Object> map){
		Bitmap card = newCard(Color.rgb(255, 246, 213));
		Canvas canvas = new Canvas(card);
		Paint paint = textPaint();
		// The back carries only these two rows, drawn at the same low positions as the front's
		// last row.
		canvas.drawText("签发机关  " + map.get("DRIVERS_IDCARD_POLICE"), 40, 420, paint);
		canvas.drawText("有效期限  " + map.get("DRIVERS_IDCARD_ENDDATE"), 40, 480, paint);
		return save(context, pageQid, "/idB.png", card);
	}
	
	private static Bitmap newCard(int color){
		Bitmap card = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		card.eraseColor(color);
		return card;
	}
	
	private static Paint textPaint(){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		return paint;
	}
	
	/**
	 * 保存至交易文件夹（与EfsDriversService的交易文件夹相同：私有目录Trade+流水单号）
	 */
	private static String save(Context context, String pageQid, String name, Bitmap card){
		// Gives <private app_Trade dir>/<pageQid><name>. getDir creates app_Trade, and the pageQid
		// folder is left to write, which the service test shows creating missing folders.
		String path = context.getApplicationContext().getDir("Trade", Context.MODE_PRIVATE).getAbsolutePath() + "/" + pageQid + name;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect; the whole encoded image is held in
		// memory before it is written.
		card.compress(Bitmap.CompressFormat.PNG, 100, out);
		try{
			EfsDriversService.write(path, out.toByteArray());
			return path;
		}catch(IOException e){
			return null;
		}
	}
	
}
