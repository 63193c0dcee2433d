/*
 * Reads layout-mode definitions from an XML asset and turns each list element into an RList whose
 * item elements become RLevel objects sorted by level. The public getRList picks the asset by
 * platform and hands it to the private pull-parser loop. That loop carries the open list, the open
 * item and the pending item list from one parser event to the next. Attributes are read on start
 * tags, but objects enter the result only on their end tags. Read or parse failures are printed,
 * and the method returns the lists committed so far, or null if parsing never began.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RListUtil {
	private static SRLog log = new SRLog(RListUtil.class.getName(),
			BaseAppConfigure.LOG_LEVE);
	public static RListUtil instance;
	public final static String charsetName = "UTF-8";

	public RListUtil() {
	}

	/**
	 * Creates the shared instance on the first call; the method is synchronized, so two threads
	 * calling it first still get one object.
	 */
	public static synchronized RListUtil getInstance() {
		if (instance == null) {
			instance = new RListUtil();
		}
		return instance;
	}

	/**
	 * Mobile platforms read rList_phone.xml and every other platform reads rList.xml, both from
	 * the app's assets.
	 */
	public List<RList> getRList(Context context) {
		if(PlatFormTypeUtil.isMobile()){
			return getRList(context,"rList_phone.xml");
		}
		return getRList(context,"rList.xml");
	}
	/**
	 * 布局模式的方式,一种为画廊布局,一种为演讲布局
	 * 空列表返回null
	 * @param context
	 * @param fileName   rList.xml/rList_phone.xml
	 * @return
	 */
	private List<RList> getRList(Context context, String fileName) {
		XmlPullParser xmlParser = null;
		InputStream inputStream = null;
		// Parser state kept across events: rList and rLevel are the elements currently open, and
		// rLevels gathers the committed items of the open list.
		RList rList = null;
		RLevel rLevel = null;
		List<RList> rLists = null;
		List<RLevel> rLevels = null;
		try {
			inputStream = context.getAssets().open(fileName);
			xmlParser = Xml.newPullParser();
			xmlParser.setInput(inputStream, charsetName);
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {

				// START_DOCUMENT is the first event the pull parser reports, so the result list
				// exists before any tag is handled.
				case XmlPullParser.START_DOCUMENT:
					if (rLists == null) {
						rLists = new ArrayList<RList>();
					}
					break;
				case XmlPullParser.START_TAG:
					String localName = xmlParser.getName();
					if (!TextUtils.isEmpty(localName)
							&& XmlConfigure.parser_list.equals(localName)) {
						if (rList == null) {
							rList = new RList();
						}
						for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
							String txt = xmlParser.getAttributeValue(i);
							String attrName = xmlParser.getAttributeName(i);
							if (!attrName.isEmpty()
									&& attrName
											.equals(XmlConfigure.parser_rType)) {
								rList.setRType(StringUtil.StringToInt(txt));
							}
						}
					} else if (!TextUtils.isEmpty(localName)
							&& XmlConfigure.parser_item.equals(localName)) {
						if (rLevel == null) {
							rLevel = new RLevel();
						}
						for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
							String txt = xmlParser.getAttributeValue(i);
							String attrName = xmlParser.getAttributeName(i);
							if (!attrName.isEmpty()) {
								if (attrName
										.equals(XmlConfigure.parser_level)) {
									rLevel.setLevel(StringUtil
											.StringToInt(txt));
								}
								if (attrName.equals(XmlConfigure.parser_type)) {
									rLevel.setType(StringUtil.StringToInt(txt));
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String localName2 = xmlParser.getName();
					// Setting rLevel back to null makes the next item start tag build a new object
					// instead of overwriting the one just added.
					if (XmlConfigure.parser_item.equals(localName2) && rLevel != null) {
						if (rLevels == null) {
							rLevels = new ArrayList<RLevel>();
						}
						rLevels.add(rLevel);
						rLevel = null;
					}
					// A list with no items leaves rLevels null, which sortRList passes through
					// unchanged; clearing rList and rLevels afterwards keeps one list's items out
					// of the next.
					if (XmlConfigure.parser_list.equals(localName2)) {
						if (rList == null) {
							rList = new RList();
						}
						rList.setRList(sortRList(rLevels));
						rLists.add(rList);
						rList = null;
						rLevels = null;
					}
					break;
				}
				evtType = xmlParser.next();

			}
			inputStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rLists;
	}
	/**
	 * 按level从小到大排序
	 * @param levels
	 * @return
	 */
	public List<RLevel> sortRList(List<RLevel> levels) {
		if (levels == null) {
			return null;
		}

		Collections.sort(levels, new Comparator<RLevel>() {
			@Override
			public int compare(RLevel item1, RLevel item2) {
				return Integer.valueOf(item1.getLevel())
						.compareTo(Integer.valueOf(item2.getLevel()));
			}
		});
		return levels;
	}

	/**
	 * Element and attribute names the parser matches: a list element carries rType, and each item
	 * element carries level and type.
	 */
	public static class XmlConfigure {

		private final static String parser_root = "root";
		private final static String parser_list = "list";
		private final static String parser_item = "item";
		private final static String parser_rType = "rType";
		private final static String parser_level = "level";
		private final static String parser_type = "type";
	}

}
