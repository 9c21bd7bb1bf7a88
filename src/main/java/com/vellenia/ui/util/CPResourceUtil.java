/*
 * Turns a resource name and a type string into a resource id at run time, looking it up by name in
 * the context's own package. Each typed getter only fixes the type string it passes to
 * getIdByType, so every lookup goes through the same call.
 */
package com.vellenia.ui.util;

import android.content.Context;

/**
 * 动态获取资源id工具类。 动态组件化构建 实现动态插件，资源文件( layout、drawable等)，资源方法不同于原有的context.getResource..方法
 */
public class CPResourceUtil {
	public static int getLayoutId(Context context, String id) {
		return getIdByType(context, id, "layout");
	}

	public static int getStringId(Context context, String id) {
		return getIdByType(context, id, "string");
	}

	public static int getDrawableId(Context context, String id) {
		return getIdByType(context, id, "drawable");
	}


	public static int getMipmapId(Context context, String id) {
		return getIdByType(context, id, "mipmap");
	}
	public static int getStyleId(Context context, String id) {
		return getIdByType(context, id, "style");
	}

	public static int getId(Context context, String id) {
		return getIdByType(context, id, "id");
	}

	public static int getColorId(Context context, String id) {
		return getIdByType(context, id, "color");
	}

	public static int getArrayId(Context context, String id) {
		return getIdByType(context, id, "array");
	}

	/**
	 * Passes the type "anim", so the name must be an animation resource, such as one under
	 * res/anim.
	 */
	public static int getAminId(Context context, String id) {
		return getIdByType(context, id, "anim");
	}

	public static int getRawId(Context context, String id) {
		return getIdByType(context, id, "raw");
	}

	public static int getMenuId(Context context, String id) {
		return getIdByType(context, id, "menu");
	}

	public static int getIdByType(Context context, String idName, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists. For example,
		// getLayoutId(ctx, "main") looks for layout "main" in ctx.getPackageName() only.
		return context.getResources().getIdentifier(idName, type, context.getPackageName());
	}

}
