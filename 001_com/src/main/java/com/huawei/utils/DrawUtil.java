/*
 * Holds canvas drawing helpers and the ordering of contact lists for display. sortFriend sorts in
 * place with a comparator whose final tie-break is getDisplayName.
 */
package com.huawei.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;

import com.huawei.contacts.PersonalContact;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class DrawUtil
{
	private DrawUtil()
	{
	}

	/**
	 * Copies the w by h block at (bx, by) in the bitmap to (x, y) on the canvas without scaling,
	 * since both rectangles are the same size; for example, bx=10 and w=20 read columns 10 to 30.
	 */
	public static void drawRegion(Canvas canvas, Bitmap blt, int bx, int by,
			int w, int h, int x, int y)
	{
		Rect src = new Rect();
		Rect dst = new Rect();

		src.left = bx;
		src.top = by;
		src.right = bx + w;
		src.bottom = by + h;

		dst.left = x;
		dst.top = y;
		dst.right = x + w;
		dst.bottom = y + h;

		canvas.drawBitmap(blt, src, dst, null);

		src = null;
		dst = null;
	}

	public static void setClip(Canvas canvas, int x, int y, int width, int height)
	{
		// REPLACE discards the canvas's current clip instead of intersecting with it.
		canvas.clipRect(x, y, x + width, y + height, Region.Op.REPLACE);
	}

	/**
	 * 按显示名排序联系人，sortStatus为true时先按状态和是否有eSpace号码排序
	 * 
	 * @param contacts
	 *            List<PersonalContact>
	 * @param sortStatus
	 *            是否先按状态排序
	 */
	public static void sortFriend(List<PersonalContact> contacts,
			final boolean sortStatus)
	{
		if (contacts == null || contacts.isEmpty()) {
            return;
        }

		try
		{

			// Orders by ascending getStatus(false), then puts contacts with an eSpace number
			// before those without, then compares display names with Chinese collation. With
			// sortStatus false only the name is used. Exceptions are printed and swallowed,
			// leaving the list as the sort left it.
			Collections.sort(contacts, new Comparator<Object>()
			{

				@Override
				public int compare(Object op1, Object op2)
				{
					PersonalContact ct = (PersonalContact) op1;
					PersonalContact ct2 = (PersonalContact) op2;
					if(sortStatus){
						int sta = ct.getStatus(false)-ct2.getStatus(false);
						if(sta != 0){
							return sta;
						}else{
							if(StringUtil.isStringEmpty(ct.getEspaceNumber())&&!StringUtil.isStringEmpty(ct2.getEspaceNumber())){
								return 1;
							}
							if(!StringUtil.isStringEmpty(ct.getEspaceNumber())&&StringUtil.isStringEmpty(ct2.getEspaceNumber())){
								return -1;
							}
						}
					}
					String name = DrawUtil.getDisplayName(ct);
					String name2 = DrawUtil.getDisplayName(ct2);
					Comparator cmp = Collator.getInstance(Locale.CHINA);
					return cmp.compare(name, name2);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Falls back from name pinyin to name to eSpace number, and returns an empty string for a null
	 * contact or when all three are empty.
	 */
	public static String getDisplayName(PersonalContact ct)
	{
		String reg = "";
		if (ct == null) {
            return reg;
        }
		if (!StringUtil.isStringEmpty(ct.getNamePinyin())) {
            return ct.getNamePinyin();
        }
		else if (!StringUtil.isStringEmpty(ct.getName())) {
            return ct.getName();
        }
		else if (!StringUtil.isStringEmpty(ct.getEspaceNumber())) {
            return ct.getEspaceNumber();
        }
		return reg;
	}
}
